/* Stand-in for the service bus server: one problem found in a resource's configuration. */
package com.bea.wli.config.resource;

import com.bea.wli.config.Ref;

public final class Diagnostic {
    private final String message;

    private Diagnostic(String message, Throwable cause) {
        this.message = message != null ? message : String.valueOf(cause);
    }

    /** The configuration cannot be saved as it is. */
    public static Diagnostic mkCannotCommit(int code, Ref ref, String message, Throwable cause) {
        return new Diagnostic(message, cause);
    }

    /** A resource that the check needs cannot be read. */
    public static Diagnostic mkCannotCreate(int code, Ref ref, String message, Throwable cause) {
        return new Diagnostic(message, cause);
    }

    public String getMessage() {
        return message;
    }
}
