/* Stand-in for the service bus server: deploys a polling transport when its application starts. */
package com.bea.wli.sb.transports.poller;

import com.bea.wli.sb.transports.TransportManagerHelper;
import com.bea.wli.sb.transports.TransportProvider;

import weblogic.application.ApplicationLifecycleEvent;
import weblogic.application.ApplicationLifecycleListener;

public abstract class AbstractAppListener extends ApplicationLifecycleListener {
    private final String providerClassName;

    protected AbstractAppListener(String providerClassName) {
        this.providerClassName = providerClassName;
    }

    /** Loads the provider class, takes its getInstance() and registers it with the transport manager. */
    public void preStart(ApplicationLifecycleEvent evt) {
        try {
            Class<?> providerClass = Class.forName(providerClassName, true, getClass().getClassLoader());
            TransportProvider provider = (TransportProvider) providerClass.getMethod("getInstance").invoke(null);
            TransportManagerHelper.getTransportManager().registerProvider(provider);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot deploy transport " + providerClassName, e);
        }
    }
}
