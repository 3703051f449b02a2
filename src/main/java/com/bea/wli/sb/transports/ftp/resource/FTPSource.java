/*
 * Presents one remote FTP file as a Source. getInputStream builds a new FTPResource from the
 * stored one and opens a passive-mode data stream using the path, transfer mode and retry count
 * fixed at construction. writeTo drains that stream into the caller's output.
 */
package com.bea.wli.sb.transports.ftp.resource;

import com.bea.wli.sb.sources.Source;
import com.bea.wli.sb.sources.TransformOptions;
import com.bea.wli.sb.transports.ftp.connector.FTPTransportException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FTPSource implements Source {
  private FTPResource _ftpResource;
  private String _remoteFilePath;
  private FtpClient.TRANSFER_MODE _type;
  private int _retryCount;

  public FTPSource(FTPResource ftpResource, String remoteFilePath, FtpClient.TRANSFER_MODE type, int retryCount) {
    this._ftpResource = ftpResource;
    this._remoteFilePath = remoteFilePath;
    this._type = type;
    this._retryCount = retryCount;
  }

  public InputStream getInputStream(TransformOptions options) throws IOException {
    FTPResource ftpResource=null;
    try {
      ftpResource = new FTPResource(this._ftpResource);
    } catch (FTPTransportException e) {
      // The Source method only throws IOException, so the transport error is wrapped, keeping its
      // message and setting it as the cause.
      IOException ex=new IOException(e.getMessage());
      ex.initCause(e);
      throw ex;
    }		
    return ftpResource.getDataInputStream_in_PassiveMode(this._remoteFilePath, this._type,_retryCount);
  }

  public void writeTo(OutputStream out, TransformOptions options) throws IOException {
    if (out == null)
      return;
    InputStream in = getInputStream(options);
    if (in == null)
      return;

    byte buf[] = new byte[4096];
    try {
      for (int bsize = in.read(buf); bsize >= 0; bsize = in.read(buf))
        out.write(buf, 0, bsize);
    } finally {
      // Close errors are dropped so that they cannot replace an exception thrown by the copy loop.
      try {
        in.close();
      } catch (IOException e) {
      }
    }
  }
}
