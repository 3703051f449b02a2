/* Stand-in for the service bus server: its configuration store, holding services and env value types. */
package com.bea.wli.config;

import com.bea.wli.config.importexport.EnvValueMetadata;
import com.bea.wli.sb.services.ServiceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigService {
    private static final Map<String, EnvValueMetadata> envValueTypes = new ConcurrentHashMap<>();
    private static final Map<Ref, ServiceInfo> services = new ConcurrentHashMap<>();

    private ConfigService() {
    }

    public static void registerEnvValueMetadata(EnvValueMetadata metadata) {
        envValueTypes.put(metadata.getEnvValueType(), metadata);
    }

    public static EnvValueMetadata getEnvValueMetadata(String envValueType) {
        return envValueTypes.get(envValueType);
    }

    public static void addService(ServiceInfo service) {
        services.put(service.getRef(), service);
    }

    public static ServiceInfo getService(Ref ref) {
        return services.get(ref);
    }

    public static ComponentType getComponentType(String typeId) {
        return new ComponentType(typeId);
    }

    /** The services of one type. */
    public static final class ComponentType {
        private final String typeId;

        private ComponentType(String typeId) {
            this.typeId = typeId;
        }

        /** With key "proxyuri": the services of this type whose first URI is value. */
        public List<Ref> searchInstanceIds(String key, String value) {
            if (!"proxyuri".equals(key)) {
                throw new IllegalArgumentException("Unknown search key: " + key);
            }
            List<Ref> refs = new ArrayList<>();
            for (ServiceInfo service : services.values()) {
                if (service.getRef().getTypeId().equals(typeId)
                        && service.getEndPointConfiguration().getURIArray(0).getValue().equals(value)) {
                    refs.add(service.getRef());
                }
            }
            return refs;
        }
    }
}
