/*
 * Outbound FTP message context that carries the payload taken from the sender at construction and
 * reports the write outcome as response metadata. setFilePath and setSuccess must be called before
 * response metadata is first read, because that metadata is built once and cached.
 */
package com.bea.wli.sb.transports.ftp.connector;

import com.bea.wli.sb.sources.Source;
import com.bea.wli.sb.transports.RequestMetaDataXML;
import com.bea.wli.sb.transports.ResponseMetaData;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportOptions;
import com.bea.wli.sb.transports.TransportSender;
import com.bea.wli.sb.transports.ftp.FtpRequestHeaders;
import com.bea.wli.sb.transports.ftp.FtpRequestMetaData;
import com.bea.wli.sb.transports.poller.connector.OutboundMessageContext;

public class FTPOutboundMessageContext extends OutboundMessageContext {
  private Source _src;

  private String filePath;

  private boolean isSuccessful;

  FTPOutboundMessageContext(TransportOptions options, TransportSender sender) throws TransportException {
    super(options, sender);
    _src = sender.getPayload();
  }

  /**
   * Request metadata has empty headers and no encoding.
   */
  public RequestMetaDataXML createRequestMetaData() throws TransportException {
    FtpRequestMetaData md = FtpRequestMetaData.Factory.newInstance();
    md.setHeaders(FtpRequestHeaders.Factory.newInstance());
    return md;
  }

  public void close() {
  }

  @Override
  public ResponseMetaData getResponseMetaData() throws TransportException {
    // Built on first call only; a later setFilePath or setSuccess leaves the cached result
    // unchanged.
    if (_responseMetaData == null) {
      FtpResponseMetaDataPojo pojo = new FtpResponseMetaDataPojo("utf-8");
      pojo.setFilePath(filePath);
      // 0 on success, 1 on failure
      pojo.setResponseCode(isSuccessful ? 0 : 1);
      _responseMetaData = pojo;
    }
    return _responseMetaData;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public void setSuccess() {
    isSuccessful = true;
  }

  public Source getRequestPayload() throws TransportException {
    return _src;
  }

  public void setResponsePayload(Source src) {
    throw new UnsupportedOperationException();
  }

  public void setRequestPayload(Source src) throws TransportException {
    _src = src;
  }

  public Source getResponsePayload() throws TransportException {
    return null;
  }
}
