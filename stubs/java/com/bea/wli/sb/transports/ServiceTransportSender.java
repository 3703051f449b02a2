/* Stand-in for the service bus server: a message routed to a service's endpoint. */
package com.bea.wli.sb.transports;

import com.bea.wli.sb.sources.Source;

public class ServiceTransportSender implements TransportSender {
    private final TransportEndPoint endPoint;
    private final Source payload;
    private final RequestMetaData metaData;

    public ServiceTransportSender(TransportEndPoint endPoint, Source payload, RequestMetaData metaData) {
        this.endPoint = endPoint;
        this.payload = payload;
        this.metaData = metaData;
    }

    public TransportEndPoint getEndPoint() {
        return endPoint;
    }

    public Source getPayload() {
        return payload;
    }

    public RequestMetaData getMetaData() {
        return metaData;
    }
}
