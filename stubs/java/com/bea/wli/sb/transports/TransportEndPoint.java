/* Stand-in for the service bus server: a service's end of a transport. */
package com.bea.wli.sb.transports;

import com.bea.wli.config.Ref;

import java.net.URI;

import org.apache.xmlbeans.XmlObject;

public interface TransportEndPoint {
    enum MessagePatternEnum { ONE_WAY, REQUEST_RESPONSE }

    Ref getServiceRef();

    URI[] getURI();

    boolean isInbound();

    EndPointConfiguration getConfiguration();

    MessagePatternEnum getMessagePattern() throws TransportException;

    RequestMetaData createRequestMetaData() throws TransportException;

    RequestMetaData createRequestMetaData(XmlObject rmdXML) throws TransportException;

    RequestMetaDataXML createRequestMetaDataXML() throws TransportException;
}
