/* Stand-in for the service bus server: the kind of messages a service takes. */
package com.bea.wli.sb.services;

public final class BindingTypeInfo {
    public static final BindingTypeInfo MESSAGING = new BindingTypeInfo("Messaging");
    public static final BindingTypeInfo SOAP = new BindingTypeInfo("SOAP");

    private final String type;

    private BindingTypeInfo(String type) {
        this.type = type;
    }

    public String toString() {
        return type;
    }
}
