/* Stand-in for the service bus server: the metadata of a request. */
package com.bea.wli.sb.transports;

public interface RequestMetaData {
    RequestHeaders getHeaders();

    String getCharacterEncoding();

    void setCharacterEncoding(String encoding);

    RequestMetaDataXML toXML() throws TransportException;
}
