/*
 * Presents a local file as a Source. Each getInputStream call opens a new FileInputStream, and
 * writeTo copies it to the given output in 8192-byte chunks, closing the input but leaving the
 * output open.
 */
package com.bea.wli.sb.transports.ftp.resource;

import com.bea.wli.sb.sources.Source;
import com.bea.wli.sb.sources.TransformOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileSource implements Source {
  private final File _file;

  public FileSource(File file) {
    this._file = file;
  }

  public FileSource(String filePath) {
    this._file = new File(filePath);
  }

  public File getFile() {
    return _file;
  }

  public InputStream getInputStream(TransformOptions options) throws IOException {
    // Null is returned only when the source was built with a null File; the String constructor
    // needs a non-null path.
    return (this._file == null) ? null : new FileInputStream(this._file);
  }

  public void writeTo(OutputStream out, TransformOptions options) throws IOException {
    if (out == null)
      return;

    InputStream in = getInputStream(options);
    if (in == null)
      return;

    byte buffer[] = new byte[8192];
    try {
      for (int chunkLen = in.read(buffer); chunkLen >= 0; chunkLen = in.read(buffer)) {
        out.write(buffer, 0, chunkLen);
      }
    } finally {
      try {
        in.close();
      } catch (IOException e) {
      }
    }
  }
}
