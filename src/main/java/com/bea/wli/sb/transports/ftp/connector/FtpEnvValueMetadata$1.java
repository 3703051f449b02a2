/*
 * Declares an empty package-private class with no members.
 */
package com.bea.wli.sb.transports.ftp.connector;

class FtpEnvValueMetadata$1 {}
