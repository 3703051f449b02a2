/* Stand-in for the service bus server: a fault the console shows beside a field of a settings page. */
package com.bea.wli.sb.transports.ui;

public class TransportUIError {
    private final String field;
    private final String message;

    public TransportUIError(String field, String message) {
        this.field = field;
        this.message = message;
    }

    public String getField() {
        return field;
    }

    public String getMessage() {
        return message;
    }
}
