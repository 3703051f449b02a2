/* Stand-in for the service bus server: the user headers of a request. */
package com.bea.wli.sb.transports;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.xmlbeans.XmlBeans;

public class RequestHeaders {
    private final TransportProvider provider;
    private final Map<String, Object> headers = new LinkedHashMap<>();

    public RequestHeaders(TransportProvider provider) {
        this.provider = provider;
    }

    public RequestHeaders(TransportProvider provider, RequestHeadersXML xml) {
        this(provider);
        for (HeaderType header : xml.getUserHeaderArray()) {
            headers.put(header.getName(), header.getValue());
        }
    }

    public Object getHeader(String name) {
        return headers.get(name);
    }

    public void setHeader(String name, Object value) {
        headers.put(name, value);
    }

    /** The headers as the provider's request headers type. */
    public RequestHeadersXML toXML() throws TransportException {
        RequestHeadersXML xml = (RequestHeadersXML) XmlBeans.getContextTypeLoader()
                .newInstance(provider.getRequestHeadersSchemaType(), null);
        for (Map.Entry<String, Object> header : headers.entrySet()) {
            HeaderType element = xml.addNewUserHeader();
            element.setName(header.getKey());
            if (header.getValue() != null) {
                element.setValue(header.getValue().toString());
            }
        }
        return xml;
    }
}
