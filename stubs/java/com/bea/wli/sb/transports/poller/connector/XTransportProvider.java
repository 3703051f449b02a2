/* Stand-in for the service bus server: the base of its polling transports, keeping their endpoints. */
package com.bea.wli.sb.transports.poller.connector;

import com.bea.wli.config.Ref;
import com.bea.wli.config.resource.Diagnostic;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.sb.services.BindingTypeInfo;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.TransportEndPoint;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportManagerHelper;
import com.bea.wli.sb.transports.TransportProvider;
import com.bea.wli.sb.transports.TransportValidationContext;
import com.bea.wli.sb.transports.URIType;

import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

public abstract class XTransportProvider implements TransportProvider {
    private static final Logger LOG = Logger.getLogger(XTransportProvider.class.getName());

    private final Map<Ref, XEndPoint> endPoints = new ConcurrentHashMap<>();

    public abstract boolean checkURI(URI uri);

    public abstract XEndPoint createNativeEndPoint(Ref ref, EndPointConfiguration config) throws TransportException;

    /** An inbound endpoint gets its directories first, and starts polling once registered. */
    public TransportEndPoint createEndPoint(Ref ref, EndPointConfiguration config) throws TransportException {
        if (config.getInbound()) {
            createDirs(config);
        }
        XEndPoint endPoint = createNativeEndPoint(ref, config);
        XEndPoint old = endPoints.put(ref, endPoint);
        if (old != null) {
            old.stop();
        }
        if (endPoint.isInbound()) {
            endPoint.start();
        }
        return endPoint;
    }

    public TransportEndPoint getEndPoint(Ref ref) throws TransportException {
        return endPoints.get(ref);
    }

    public void deleteEndPoint(TransportEndPoint endPoint) throws TransportException {
        XEndPoint removed = endPoints.remove(endPoint.getServiceRef());
        if (removed != null) {
            removed.stop();
        }
    }

    public void validateEndPointConfiguration(TransportValidationContext context) {
        Diagnostics diags = context.getDiagnostics();
        for (URIType uri : context.getServiceInfo().getEndPointConfiguration().getURIArray()) {
            boolean valid;
            try {
                valid = checkURI(new URI(uri.getValue()));
            } catch (URISyntaxException e) {
                valid = false;
            }
            if (!valid) {
                diags.add(Diagnostic.mkCannotCommit(0, null, "Invalid URI: " + uri.getValue(), null));
            }
        }
    }

    /** The directories that every polling transport needs: none. */
    protected void createDirs(EndPointConfiguration config) throws TransportException {
    }

    /** No server, or one of the domain's servers. */
    protected void validatePollertargetServer(String server, Diagnostics diags, Locale locale) {
        if (server != null && server.length() > 0 && !TransportManagerHelper.SERVER_NAMES.contains(server)) {
            diags.add(Diagnostic.mkCannotCommit(0, null, "Unknown poller target server: " + server, null));
        }
    }

    /** Only messaging services can take a message by reference. */
    protected boolean validatePassByReference(BindingTypeInfo binding) {
        return binding == BindingTypeInfo.MESSAGING;
    }

    /** localhost or a loopback address becomes this machine's name. */
    protected String getResolvedHostName(String host) {
        try {
            if (host == null || "localhost".equalsIgnoreCase(host) || InetAddress.getByName(host).isLoopbackAddress()) {
                return InetAddress.getLocalHost().getHostName();
            }
        } catch (UnknownHostException e) {
            LOG.fine("Cannot resolve " + host + ": " + e);
        }
        return host;
    }

    public static void debug(String message) {
        LOG.fine(message);
    }
}
