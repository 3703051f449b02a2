/* Stand-in for the service bus server: what the console asks of a transport for its settings page. */
package com.bea.wli.sb.transports.ui;

import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.TransportException;

import org.apache.xmlbeans.XmlObject;

/**
 * The validate methods return an empty array when all is well.
 */
public interface TransportUIBinding {
    /**
     * @param config the service's configuration, or null for a new service
     */
    TransportEditField[] getEditPage(EndPointConfiguration config) throws TransportException;

    TransportUIError[] validateMainForm(String uri);

    TransportUIError[] validateProviderSpecificForm(TransportEditField[] fields);

    XmlObject getProviderSpecificConfiguration(TransportEditField[] fields)
            throws TransportException;
}
