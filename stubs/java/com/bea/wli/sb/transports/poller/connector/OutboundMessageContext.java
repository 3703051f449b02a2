/* Stand-in for the service bus server: the base of a polling transport's outbound messages. */
package com.bea.wli.sb.transports.poller.connector;

import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.OutboundTransportMessageContext;
import com.bea.wli.sb.transports.RequestMetaData;
import com.bea.wli.sb.transports.ResponseMetaData;
import com.bea.wli.sb.transports.ServiceTransportSender;
import com.bea.wli.sb.transports.TransportEndPoint;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportOptions;
import com.bea.wli.sb.transports.TransportSender;

import java.net.URI;

public abstract class OutboundMessageContext implements OutboundTransportMessageContext {
    protected ResponseMetaData _responseMetaData;
    private final TransportOptions options;
    private final TransportSender sender;

    protected OutboundMessageContext(TransportOptions options, TransportSender sender) {
        this.options = options;
        this.sender = sender;
    }

    public TransportOptions getOptions() {
        return options;
    }

    private TransportEndPoint getEndPoint() throws TransportException {
        if (!(sender instanceof ServiceTransportSender)) {
            throw new TransportException("The sender names no endpoint");
        }
        return ((ServiceTransportSender) sender).getEndPoint();
    }

    public EndPointConfiguration getEndPointConfiguration() throws TransportException {
        return getEndPoint().getConfiguration();
    }

    public URI getURI() throws TransportException {
        return getEndPoint().getURI()[0];
    }

    public RequestMetaData getRequestMetaData() {
        return sender.getMetaData();
    }

    public ResponseMetaData getResponseMetaData() throws TransportException {
        return _responseMetaData;
    }
}
