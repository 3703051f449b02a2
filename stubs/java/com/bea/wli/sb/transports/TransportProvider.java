/* Stand-in for the service bus server: what the server asks of a transport. */
package com.bea.wli.sb.transports;

import com.bea.wli.config.Ref;
import com.bea.wli.config.env.NonQualifiedEnvValue;
import com.bea.wli.sb.transports.ui.TransportUIBinding;
import com.bea.wli.sb.transports.ui.TransportUIContext;

import java.util.Collection;
import java.util.Map;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface TransportProvider {
    String getId();

    void validateEndPointConfiguration(TransportValidationContext context);

    TransportEndPoint createEndPoint(Ref ref, EndPointConfiguration config) throws TransportException;

    TransportEndPoint getEndPoint(Ref ref) throws TransportException;

    void deleteEndPoint(TransportEndPoint endPoint) throws TransportException;

    void sendMessageAsync(TransportSender sender, TransportSendListener listener, TransportOptions options)
            throws TransportException;

    SchemaType getEndPointConfigurationSchemaType() throws TransportException;

    SchemaType getRequestMetaDataSchemaType() throws TransportException;

    SchemaType getResponseMetaDataSchemaType() throws TransportException;

    SchemaType getRequestHeadersSchemaType() throws TransportException;

    SchemaType getResponseHeadersSchemaType() throws TransportException;

    TransportUIBinding getUIBinding(TransportUIContext uiContext) throws TransportException;

    Collection<NonQualifiedEnvValue> getEnvValues(Ref ref, EndPointConfiguration config) throws TransportException;

    void setEnvValues(Ref ref, EndPointConfiguration config, Collection<NonQualifiedEnvValue> values)
            throws TransportException;

    Collection<Ref> getExternalReferences(EndPointConfiguration config) throws TransportException;

    void setExternalReferences(Map<Ref, Ref> mapRefs, EndPointConfiguration config) throws TransportException;

    Map<String, String> getBusinessServicePropertiesForProxy(Ref ref) throws TransportException;

    XmlObject getProviderSpecificConfiguration(Ref ref, Map<String, String> props) throws TransportException;

    void shutdown() throws TransportException;
}
