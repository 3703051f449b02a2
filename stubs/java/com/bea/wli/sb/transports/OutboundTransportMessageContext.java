/* Stand-in for the service bus server: a message that a transport sends for a business service. */
package com.bea.wli.sb.transports;

import com.bea.wli.sb.sources.Source;

import java.net.URI;

public interface OutboundTransportMessageContext {
    URI getURI() throws TransportException;

    Source getRequestPayload() throws TransportException;

    RequestMetaData getRequestMetaData() throws TransportException;

    ResponseMetaData getResponseMetaData() throws TransportException;

    Source getResponsePayload() throws TransportException;
}
