/*
 * Returns a new FTPResource on each call, built from fixed host, port 21 and login strings.
 */
package com.bea.wli.sb.transports.ftp.resource;

import com.bea.wli.sb.transports.ftp.connector.FTPTransportException;

public class FTPConnectionManager
{
  public FTPResource getFTPResource() throws FTPTransportException
  {  
    return new FTPResource("hostname", 21, "username", "password");
  }
}
