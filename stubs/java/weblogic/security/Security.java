/* Stand-in for the application server: runs code as a subject; it keeps no security of its own. */
package weblogic.security;

import java.security.PrivilegedAction;

import javax.security.auth.Subject;

public final class Security {
    private Security() {
    }

    public static Object runAs(Subject subject, PrivilegedAction action) {
        // The subject is ignored here and the action runs as whoever calls it, unlike WebLogic,
        // whose runAs runs the action as the given subject.
        return action.run();
    }
}
