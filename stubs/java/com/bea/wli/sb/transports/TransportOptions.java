/* Stand-in for the service bus server: how a message is handed on. */
package com.bea.wli.sb.transports;

public class TransportOptions {
    private boolean throwOnError;

    /** A handler's failure is thrown to the caller of receiveMessage. */
    public void setThrowOnError() {
        throwOnError = true;
    }

    public boolean isThrowOnError() {
        return throwOnError;
    }
}
