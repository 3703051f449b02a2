/* Stand-in for the service bus server: options of a payload read; the transport passes none. */
package com.bea.wli.sb.sources;

public class TransformOptions {
}
