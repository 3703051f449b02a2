/* Stand-in for the service bus server: a proxy or business service as the console made it. */
package com.bea.wli.sb.services;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.transports.EndPointConfiguration;

public class ServiceInfo {
    private final Ref ref;
    private final EndPointConfiguration endPointConfiguration;
    private final BindingTypeInfo bindingTypeInfo;

    public ServiceInfo(Ref ref, EndPointConfiguration endPointConfiguration, BindingTypeInfo bindingTypeInfo) {
        this.ref = ref;
        this.endPointConfiguration = endPointConfiguration;
        this.bindingTypeInfo = bindingTypeInfo;
    }

    public Ref getRef() {
        return ref;
    }

    public EndPointConfiguration getEndPointConfiguration() {
        return endPointConfiguration;
    }

    public BindingTypeInfo getBindingTypeInfo() {
        return bindingTypeInfo;
    }
}
