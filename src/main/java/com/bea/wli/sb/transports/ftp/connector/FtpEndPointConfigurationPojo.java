/*
 * Wraps an endpoint configuration and hands out its request encoding and its inbound and outbound
 * property views, each read from the wrapped configuration on first request and cached in a field.
 */
package com.bea.wli.sb.transports.ftp.connector;

import com.bea.wli.sb.transports.ftp.FtpEndPointConfiguration;

public class FtpEndPointConfigurationPojo {

    private FtpOutboundPropertiesPojo outboundPropertiesPojo;
    private FtpInboundPropertiesPojo inboundPropertiesPojo;
    private String requestEncoding;

    private FtpEndPointConfiguration ftpEndPointConfig;

    public FtpEndPointConfigurationPojo(FtpEndPointConfiguration ftpEndPointConfiguration) {
        this.ftpEndPointConfig = ftpEndPointConfiguration;
    }

    public String getRequestEncoding() {
        // Because the cache test is for null, a null encoding is read again from the configuration
        // on every call.
        if (this.requestEncoding == null)
            this.requestEncoding = this.ftpEndPointConfig.getRequestEncoding();

        return this.requestEncoding;
    }

    public FtpInboundPropertiesPojo getInboundProperties() {
        // Later calls return the same object, so one wrapper gives one snapshot of the inbound
        // properties.
        if (this.inboundPropertiesPojo == null)
            this.inboundPropertiesPojo = new FtpInboundPropertiesPojo(this.ftpEndPointConfig
                    .getInboundProperties());

        return this.inboundPropertiesPojo;
    }

    public FtpOutboundPropertiesPojo getOutboundProperties() {
        if (this.outboundPropertiesPojo == null)
            this.outboundPropertiesPojo = new FtpOutboundPropertiesPojo(this.ftpEndPointConfig
                    .getOutboundProperties());

        return this.outboundPropertiesPojo;
    }
}
