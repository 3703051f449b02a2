/* Stand-in for the service bus server: the metadata of a response. */
package com.bea.wli.sb.transports;

public interface ResponseMetaData {
    int getResponseCode();

    void setResponseCode(int code);

    String getCharacterEncoding();

    void setCharacterEncoding(String encoding);

    ResponseMetaDataXML toXML() throws TransportException;
}
