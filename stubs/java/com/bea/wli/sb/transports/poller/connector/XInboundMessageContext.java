/* Stand-in for the service bus server: the base of a polling transport's inbound messages. */
package com.bea.wli.sb.transports.poller.connector;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.transports.InboundTransportMessageContext;
import com.bea.wli.sb.transports.TransportEndPoint;

public abstract class XInboundMessageContext implements InboundTransportMessageContext {
    protected XEndPoint _ep;

    protected XInboundMessageContext(XEndPoint ep) {
        _ep = ep;
    }

    public TransportEndPoint getEndPoint() {
        return _ep;
    }

    public Ref getServiceRef() {
        return _ep.getServiceRef();
    }
}
