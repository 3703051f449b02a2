/* Stand-in for the service bus server: no credentials are kept for a service account. */
package com.bea.wli.sb.security;

public class CredentialNotFoundException extends Exception {
    public CredentialNotFoundException(String message) {
        super(message);
    }
}
