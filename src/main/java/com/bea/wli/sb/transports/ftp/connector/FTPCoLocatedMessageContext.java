/*
 * Message context for co-located FTP calls that hands the sender and options to the shared
 * co-located base and builds no response metadata of its own.
 */
package com.bea.wli.sb.transports.ftp.connector;

import com.bea.wli.sb.transports.CoLocatedMessageContext;
import com.bea.wli.sb.transports.ResponseMetaData;
import com.bea.wli.sb.transports.ServiceTransportSender;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportOptions;

import org.apache.xmlbeans.XmlObject;

public class FTPCoLocatedMessageContext extends CoLocatedMessageContext {
	public FTPCoLocatedMessageContext(TransportOptions options, ServiceTransportSender sender) throws TransportException {
		super(sender, options);
	}

	/**
	 * Both factory overloads return null, so callers get no FTP response metadata from this
	 * context.
	 */
	public ResponseMetaData createResponseMetaData() throws TransportException {
		return null;
	}

	public ResponseMetaData createResponseMetaData(XmlObject rmdXML) throws TransportException {
		return null;
	}
}
