/* Stand-in for the service bus server: XMLBeans helpers. */
package com.bea.wli.sb.util;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;

public final class XBeanUtils {
    private XBeanUtils() {
    }

    /** Reads the content of xbean again as the given type. */
    public static XmlObject parse(XmlObject xbean, SchemaType type) throws XmlException {
        return XmlBeans.getContextTypeLoader().parse(xbean.xmlText(), type, null);
    }
}
