/* Stand-in for the application server: the subjects that code runs as. */
package weblogic.security;

import javax.security.auth.Subject;

public final class SubjectUtils {
    private SubjectUtils() {
    }

    public static Subject getAnonymousUser() {
        return new Subject();
    }
}
