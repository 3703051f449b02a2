/* Stand-in for the service bus server: request metadata kept as values, written as the provider's type. */
package com.bea.wli.sb.transports;

import org.apache.xmlbeans.XmlBeans;

public class DefaultRequestMetaData<T extends RequestMetaDataXML> implements RequestMetaData {
    private final TransportProvider provider;
    private RequestHeaders headers;
    private String encoding;

    public DefaultRequestMetaData(TransportProvider provider) {
        this.provider = provider;
        this.headers = new RequestHeaders(provider);
    }

    public DefaultRequestMetaData(TransportProvider provider, RequestMetaDataXML xml) {
        this(provider);
        if (xml != null) {
            encoding = xml.getEncoding();
            if (xml.getHeaders() != null) {
                headers = new RequestHeaders(provider, xml.getHeaders());
            }
        }
    }

    public RequestHeaders getHeaders() {
        return headers;
    }

    public String getCharacterEncoding() {
        return encoding;
    }

    public void setCharacterEncoding(String encoding) {
        this.encoding = encoding;
    }

    @SuppressWarnings("unchecked")
    public T toXML() throws TransportException {
        T xml = (T) XmlBeans.getContextTypeLoader().newInstance(provider.getRequestMetaDataSchemaType(), null);
        if (encoding != null) {
            xml.setEncoding(encoding);
        }
        xml.setHeaders(headers.toXML());
        return xml;
    }
}
