/* Stand-in for the service bus server: the credentials of a service account. */
package com.bea.wli.sb.security;

public final class UsernamePassword {
    private final String username;
    private final char[] password;

    public UsernamePassword(String username, char[] password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public char[] getPassword() {
        return password.clone();
    }
}
