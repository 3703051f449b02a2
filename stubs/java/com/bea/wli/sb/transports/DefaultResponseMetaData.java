/* Stand-in for the service bus server: response metadata kept as values, written as the provider's type. */
package com.bea.wli.sb.transports;

import org.apache.xmlbeans.XmlBeans;

public class DefaultResponseMetaData<T extends ResponseMetaDataXML> implements ResponseMetaData {
    private final TransportProvider provider;
    private int responseCode;
    private String encoding;

    public DefaultResponseMetaData(TransportProvider provider) {
        this.provider = provider;
    }

    public DefaultResponseMetaData(TransportProvider provider, T xml) {
        this(provider);
        if (xml != null) {
            encoding = xml.getEncoding();
            responseCode = xml.getResponseCode();
        }
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int code) {
        responseCode = code;
    }

    public String getCharacterEncoding() {
        return encoding;
    }

    public void setCharacterEncoding(String encoding) {
        this.encoding = encoding;
    }

    @SuppressWarnings("unchecked")
    public T toXML() throws TransportException {
        T xml = (T) XmlBeans.getContextTypeLoader().newInstance(provider.getResponseMetaDataSchemaType(), null);
        xml.setHeaders((ResponseHeadersXML) XmlBeans.getContextTypeLoader()
                .newInstance(provider.getResponseHeadersSchemaType(), null));
        xml.setResponseCode(responseCode);
        if (encoding != null) {
            xml.setEncoding(encoding);
        }
        return xml;
    }
}
