/* Stand-in for the service bus server: a message payload that can be read more than once. */
package com.bea.wli.sb.sources;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Source {
    InputStream getInputStream(TransformOptions options) throws IOException;

    void writeTo(OutputStream out, TransformOptions options) throws IOException;
}
