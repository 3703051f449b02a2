/* Stand-in for the service bus server: the name of a resource, such as a service or an account. */
package com.bea.wli.config;

public final class Ref {
    private final String typeId;
    private final String fullName;

    public Ref(String typeId, String fullName) {
        this.typeId = typeId;
        this.fullName = fullName;
    }

    public String getTypeId() {
        return typeId;
    }

    /** The resource's path, such as "default/inbound". */
    public String getFullName() {
        return fullName;
    }

    public String getGlobalName() {
        return typeId + "$" + fullName;
    }

    public boolean equals(Object o) {
        return o instanceof Ref && typeId.equals(((Ref) o).typeId) && fullName.equals(((Ref) o).fullName);
    }

    public int hashCode() {
        return typeId.hashCode() * 31 + fullName.hashCode();
    }

    public String toString() {
        return typeId + " " + fullName;
    }
}
