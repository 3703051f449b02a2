/* Stand-in for the service bus server: one environment value of a resource. */
package com.bea.wli.config.env;

public class NonQualifiedEnvValue {
    private final String envValueType;
    private final String location;
    private final Object value;

    public NonQualifiedEnvValue(String envValueType, String location, Object value) {
        this.envValueType = envValueType;
        this.location = location;
        this.value = value;
    }

    public String getEnvValueType() {
        return envValueType;
    }

    public String getLocation() {
        return location;
    }

    public Object getValue() {
        return value;
    }
}
