/* Stand-in for the service bus server: a message that a transport hands to a proxy service. */
package com.bea.wli.sb.transports;

import com.bea.wli.sb.sources.Source;

import java.io.OutputStream;

import org.apache.xmlbeans.XmlObject;

public interface InboundTransportMessageContext {
    TransportEndPoint getEndPoint() throws TransportException;

    Source getRequestPayload() throws TransportException;

    RequestMetaData getRequestMetaData() throws TransportException;

    void setResponseMetaData(ResponseMetaData rmd) throws TransportException;

    void setResponsePayload(Source src) throws TransportException;

    OutputStream getResponseOutputStream() throws TransportException;

    ResponseMetaData createResponseMetaData() throws TransportException;

    ResponseMetaData createResponseMetaData(XmlObject rmdXML) throws TransportException;

    void close(TransportOptions options);
}
