/* Stand-in for the service bus server: what the console tells a transport about the page it shows. */
package com.bea.wli.sb.transports.ui;

import java.util.Locale;

public class TransportUIContext {
    private final boolean proxy;
    private final Locale locale;

    public TransportUIContext(boolean isProxy, Locale locale) {
        this.proxy = isProxy;
        this.locale = locale;
    }

    /**
     * True for a proxy service, false for a business service.
     */
    public boolean isProxy() {
        return proxy;
    }

    public Locale getLocale() {
        return locale;
    }
}
