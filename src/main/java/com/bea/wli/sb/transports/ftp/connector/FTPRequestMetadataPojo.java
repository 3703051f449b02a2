/*
 * Request metadata for messages received over FTP, bound to the FTP transport provider and
 * carrying a character encoding and headers. One constructor starts from an encoding and the other
 * rebuilds from XML. toXML copies the encoding and headers onto the XML produced by the base
 * class.
 */
package com.bea.wli.sb.transports.ftp.connector;

import com.bea.wli.sb.transports.DefaultRequestMetaData;
import com.bea.wli.sb.transports.RequestMetaDataXML;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.ftp.FtpRequestMetaData;

public class FTPRequestMetadataPojo
    extends DefaultRequestMetaData<FtpRequestMetaData> {

    public FTPRequestMetadataPojo(String encoding) throws TransportException {
    	super(FTPTransportProvider.getInstance());
        setCharacterEncoding(encoding);
    }

    public FTPRequestMetadataPojo(RequestMetaDataXML rmdXML) throws TransportException {
    	super(FTPTransportProvider.getInstance(), rmdXML);
    }

    @Override
    public FtpRequestMetaData toXML() throws TransportException {
           FtpRequestMetaData ftpRequestMetaData = super.toXML();
           ftpRequestMetaData.setEncoding(getCharacterEncoding());
           ftpRequestMetaData.setHeaders(getHeaders().toXML());
          return ftpRequestMetaData;
    }

}
