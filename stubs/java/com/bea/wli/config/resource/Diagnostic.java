/* Stand-in for the service bus server: one problem found in a resource's configuration. */
package com.bea.wli.config.resource;

import com.bea.wli.config.Ref;

public final class Diagnostic {
    public enum Kind { CANNOT_COMMIT, CANNOT_CREATE }

    private final Kind kind;
    private final Ref ref;
    private final String message;
    private final Throwable cause;

    private Diagnostic(Kind kind, Ref ref, String message, Throwable cause) {
        this.kind = kind;
        this.ref = ref;
        this.message = message != null ? message : cause != null ? cause.toString() : null;
        this.cause = cause;
    }

    public static Diagnostic mkCannotCommit(int code, Ref ref, String message, Throwable cause) {
        return new Diagnostic(Kind.CANNOT_COMMIT, ref, message, cause);
    }

    public static Diagnostic mkCannotCreate(int code, Ref ref, String message, Throwable cause) {
        return new Diagnostic(Kind.CANNOT_CREATE, ref, message, cause);
    }

    public Kind getKind() {
        return kind;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getCause() {
        return cause;
    }

    public String toString() {
        return kind + (ref != null ? " " + ref : "") + ": " + message;
    }
}
