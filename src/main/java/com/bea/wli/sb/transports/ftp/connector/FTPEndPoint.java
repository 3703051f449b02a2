/*
 * FTP endpoint on top of the poller endpoint: the FTP configuration read from the base
 * configuration becomes a pojo at construction, and the request encoding derived from it feeds
 * each request metadata factory. Messages are one-way, and arrival sorting applies to inbound
 * endpoints only.
 */
package com.bea.wli.sb.transports.ftp.connector;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.RequestMetaData;
import com.bea.wli.sb.transports.RequestMetaDataXML;
import com.bea.wli.sb.transports.TransportEndPoint;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.ftp.FtpEndPointConfiguration;
import com.bea.wli.sb.transports.ftp.FtpRequestHeaders;
import com.bea.wli.sb.transports.ftp.FtpRequestMetaData;
import com.bea.wli.sb.transports.poller.ScheduleProvider;
import com.bea.wli.sb.transports.poller.WorkPartitioningAgent;
import com.bea.wli.sb.transports.poller.connector.XEndPoint;
import com.bea.wli.sb.transports.poller.connector.XTransportProvider;

import org.apache.xmlbeans.XmlObject;

public class FTPEndPoint extends XEndPoint {
  private FtpEndPointConfigurationPojo configPojo;

  /**
   * Field initializers run after the superclass constructor, so the inherited _config is already
   * set here; the constructor then builds configPojo from this value.
   */
  private FtpEndPointConfiguration ftpConfig = FTPUtil.getFtpConfig(_config);

  FTPEndPoint(Ref ref, EndPointConfiguration config, XTransportProvider provider, WorkPartitioningAgent workprtnAgent,
      ScheduleProvider scheduleProvider, String targetServerName) throws TransportException {
    super(ref, config, provider, workprtnAgent, scheduleProvider, targetServerName);
    configPojo = new FtpEndPointConfigurationPojo(ftpConfig);
  }

  /**
   * Headers start empty, and the encoding element is written only when getRequestEncoding returns
   * a value, so an outbound endpoint with no configured encoding leaves it out.
   */
  public RequestMetaDataXML createRequestMetaDataXML() throws TransportException {
    FtpRequestMetaData md = FtpRequestMetaData.Factory.newInstance();
    md.setHeaders(FtpRequestHeaders.Factory.newInstance());

    String requestEncoding = getRequestEncoding();
    if (requestEncoding != null) {
      md.setEncoding(requestEncoding);
    }

    return md;
  }

  public RequestMetaData createRequestMetaData() throws TransportException {
    return new FTPRequestMetadataPojo(getRequestEncoding());
  }

  public RequestMetaData createRequestMetaData(XmlObject rmdXML) throws TransportException {
    FtpRequestMetaData requestMetaData = FTPUtil.getRequestMetaData(rmdXML);
    if (requestMetaData != null) {
      return new FTPRequestMetadataPojo(requestMetaData);
    }
    return null;
  }

  public TransportEndPoint.MessagePatternEnum getMessagePattern() throws TransportException {
    return TransportEndPoint.MessagePatternEnum.ONE_WAY;
  }

  /**
   * A configured encoding always wins; otherwise inbound falls back to utf-8 and outbound returns
   * null, e.g. an inbound endpoint with no encoding set reports utf-8.
   */
  public String getRequestEncoding() throws TransportException {
    if (configPojo.getRequestEncoding() != null) {
      return configPojo.getRequestEncoding();
    } else if (!isInbound()) {
      return null;
    } else {
      return "utf-8";
    }
  }

  public boolean isSortByArrival() throws TransportException {
    // Short-circuit means outbound endpoints never read inbound properties and always get false.
    return isInbound() && configPojo.getInboundProperties().isSortByArrival();
  }

  public FtpEndPointConfigurationPojo getConfigurationPojo() {
    return configPojo;
  }
}
