/*
 * Inbound context for one polled FTP message, built either from a local file, optionally passed by
 * reference to its archived copy, or from a source backed by an open FTP resource. The payload
 * getter chooses among these, request metadata is made lazily from the endpoint's encoding, and
 * close releases the FTP resource. Response payloads are not supported.
 */
package com.bea.wli.sb.transports.ftp.connector;

import com.bea.wli.sb.context.BinaryContentDocument;
import com.bea.wli.sb.context.BinaryContentType;
import com.bea.wli.sb.sources.Source;
import com.bea.wli.sb.sources.XmlObjectSource;
import com.bea.wli.sb.transports.FTPTransportLogger;
import com.bea.wli.sb.transports.RequestMetaData;
import com.bea.wli.sb.transports.ResponseMetaData;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportOptions;
import com.bea.wli.sb.transports.ftp.FtpResponseMetaData;
import com.bea.wli.sb.transports.ftp.resource.FTPResource;
import com.bea.wli.sb.transports.ftp.resource.FileSource;
import com.bea.wli.sb.transports.poller.connector.XInboundMessageContext;

import java.io.File;
import java.io.OutputStream;

import org.apache.xmlbeans.XmlObject;

public class FTPInboundMessageContext extends XInboundMessageContext {
  private File _file = null;

  private Source _ftpSource = null;

  /**
   * When true the payload is an XML reference to the archived file rather than its contents.
   */
  private boolean _passByRef = false;

  private FTPRequestMetadataPojo requestMetaDataPojo;

  private FTPResource _ftpResource = null;

  FTPInboundMessageContext(FTPEndPoint ep, File message, boolean passByRef) {
    super(ep);
    _file = message;
    _passByRef = passByRef;
  }

  /**
   * For streamed messages _file stays null and _passByRef false, so the payload is ftpSource.
   */
  FTPInboundMessageContext(FTPEndPoint ep, Source ftpSource, FTPResource ftpResource) {
    super(ep);
    _ftpSource = ftpSource;
    _ftpResource = ftpResource;
  }

  /**
   * Pass-by-reference is checked before _file, and the FTP source is the fallback when no file was
   * given.
   */
  public Source getRequestPayload() throws TransportException {
    if (_passByRef)
      return getFileRefSource();
    else if (_file != null)
      return new FileSource(_file);
    else
      return _ftpSource;
  }

  public RequestMetaData getRequestMetaData() throws TransportException {
    // Created on first call and cached for the life of this context.
    if (requestMetaDataPojo == null) {
      requestMetaDataPojo = new FTPRequestMetadataPojo(((FTPEndPoint) _ep).getRequestEncoding());
    }

    return requestMetaDataPojo;
  }

  private Source getFileRefSource() throws TransportException {
    try {
      BinaryContentType locationType = BinaryContentDocument.Factory.newInstance().addNewBinaryContent();
      // The reference points into the archive directory under the polled file's name, not at the
      // file's original location.
      String arcVal = ((FTPEndPoint) _ep).getConfigurationPojo().getInboundProperties().getArchiveDirectory().getValue();
      File archivedFile = new File(arcVal + File.separator + _file.getName());

      locationType.setRef("file:///" + archivedFile.getAbsolutePath().replace('\\', '/'));
      return new XmlObjectSource(locationType);
    } catch (Exception ex) {
      // Any failure is logged with the file path and service, then rethrown as a
      // TransportException with the same message.
      FTPTransportLogger.fileReadError(_file.getAbsolutePath(), getServiceRef().toString(), ex);
      throw new TransportException(ex.getMessage(), ex);
    }
  }

  public void setResponseMetaData(ResponseMetaData rmd) throws TransportException {
    // ignore
  }

  public OutputStream getResponseOutputStream() throws TransportException {
    throw new UnsupportedOperationException();
  }

  public void setResponsePayload(Source src) {
    throw new UnsupportedOperationException();
  }

  public void close(TransportOptions options) {
    // Only the streamed-source constructor sets _ftpResource; file-based contexts have nothing to
    // release.
    if (_ftpResource != null) {
      _ftpResource.close();
    }
  }

  public ResponseMetaData createResponseMetaData() throws TransportException {
    return new FtpResponseMetaDataPojo("utf-8");
  }

  public ResponseMetaData createResponseMetaData(XmlObject rmdXML) throws TransportException {
    FtpResponseMetaData responseMetaData = FTPUtil.getResponseMetaData(rmdXML);
    return new FtpResponseMetaDataPojo(responseMetaData);
  }
}
