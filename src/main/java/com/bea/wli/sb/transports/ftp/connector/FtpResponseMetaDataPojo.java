/*
 * Adds an optional file path to the FTP transport's default response metadata and carries it both
 * ways between this object and its XML form.
 */
package com.bea.wli.sb.transports.ftp.connector;

import com.bea.wli.sb.transports.DefaultResponseMetaData;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.ftp.FtpResponseMetaData;

/**
 * Provides functionality to return file path along with other meta data back to client.
 */
public class FtpResponseMetaDataPojo extends DefaultResponseMetaData<FtpResponseMetaData> {
    private String filePath;

    public FtpResponseMetaDataPojo(String encoding) throws TransportException {
        super(FTPTransportProvider.getInstance());
        // Set after the superclass constructor, which needs the transport provider first.
        setCharacterEncoding(encoding);
    }
    
    public FtpResponseMetaDataPojo(FtpResponseMetaData rmdXML) throws TransportException {
        super(FTPTransportProvider.getInstance(), rmdXML);
        // The path is copied only when the XML exists and has one set; otherwise it stays null.
        if(rmdXML != null && rmdXML.isSetFilePath()) {
            this.filePath = rmdXML.getFilePath();
        }
    }
    
    public String getFilePath() {
        return filePath;
    }
    
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public FtpResponseMetaData toXML() throws TransportException {
        FtpResponseMetaData xml =  super.toXML();
        // A null path leaves the element unset, so converting XML that had no path back to XML
        // still has none.
        if(filePath != null) {
            xml.setFilePath(filePath);
        }
        return xml;
    }
}
