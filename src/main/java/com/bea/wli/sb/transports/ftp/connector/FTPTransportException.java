/*
 * TransportException subtype for the FTP connector, with message, message-and-cause and
 * wrapped-exception constructors.
 */
package com.bea.wli.sb.transports.ftp.connector;

import com.bea.wli.sb.transports.TransportException;

public class FTPTransportException extends TransportException {

    public FTPTransportException(String message) {
        super(message);
    }

    public FTPTransportException(String message, Throwable cause) {
        super(message, cause);
    }

    public FTPTransportException(Exception excep) {
        super(excep);
    }
}
