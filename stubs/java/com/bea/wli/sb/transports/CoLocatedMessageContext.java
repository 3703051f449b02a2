/* Stand-in for the service bus server: a message from one service to a proxy in the same server, with no wire between. */
package com.bea.wli.sb.transports;

import com.bea.wli.sb.sources.Source;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URI;

public abstract class CoLocatedMessageContext
        implements InboundTransportMessageContext, OutboundTransportMessageContext {
    private final ServiceTransportSender sender;
    private final TransportOptions options;
    private ResponseMetaData responseMetaData;
    private Source responsePayload;

    protected CoLocatedMessageContext(ServiceTransportSender sender, TransportOptions options) {
        this.sender = sender;
        this.options = options != null ? options : new TransportOptions();
    }

    /** Hands the sender's message to the target proxy, then tells the listener how it went. */
    public void send(TransportSendListener listener) {
        try {
            TransportManagerHelper.getTransportManager().receiveMessage(this, options);
        } catch (TransportException e) {
            listener.onError(this, "transport-error", e.getMessage());
            return;
        }
        listener.onReceiveResponse(this);
    }

    public TransportEndPoint getEndPoint() {
        return sender.getEndPoint();
    }

    public URI getURI() {
        return sender.getEndPoint().getURI()[0];
    }

    public Source getRequestPayload() {
        return sender.getPayload();
    }

    public RequestMetaData getRequestMetaData() {
        return sender.getMetaData();
    }

    public void setResponseMetaData(ResponseMetaData rmd) {
        responseMetaData = rmd;
    }

    public ResponseMetaData getResponseMetaData() throws TransportException {
        return responseMetaData != null ? responseMetaData : createResponseMetaData();
    }

    public void setResponsePayload(Source src) {
        responsePayload = src;
    }

    public Source getResponsePayload() {
        return responsePayload;
    }

    public OutputStream getResponseOutputStream() {
        return new ByteArrayOutputStream();
    }

    public void close(TransportOptions options) {
    }
}
