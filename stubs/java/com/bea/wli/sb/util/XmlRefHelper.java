/* Stand-in for the service bus server: turns service account references into names and back. */
package com.bea.wli.sb.util;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.reference.ServiceAccountRef;

import org.apache.xmlbeans.XmlObject;

public final class XmlRefHelper {
    public static final String SERVICE_ACCOUNT = "ServiceAccount";

    private XmlRefHelper() {
    }

    /** Null when the reference names no account. */
    public static Ref toRef(ServiceAccountRef reference) {
        String path = reference.getRef();
        return path == null || path.length() == 0 ? null : new Ref(SERVICE_ACCOUNT, path);
    }

    public static XmlObject toReference(Ref ref) {
        ServiceAccountRef reference = ServiceAccountRef.Factory.newInstance();
        reference.setRef(ref.getFullName());
        return reference;
    }
}
