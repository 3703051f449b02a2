/*
 * Static helpers for the FTP transport. Converters turn a generic XmlBeans object into an FTP
 * endpoint configuration or into request or response metadata, returning it directly when it
 * already has that type and parsing it otherwise. String checks return false instead of throwing
 * on bad input.
 */
package com.bea.wli.sb.transports.ftp.connector;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportManagerHelper;
import com.bea.wli.sb.transports.ftp.FtpEndPointConfiguration;
import com.bea.wli.sb.transports.ftp.FtpRequestMetaData;
import com.bea.wli.sb.transports.ftp.FtpResponseMetaData;
import com.bea.wli.sb.util.XBeanUtils;

import org.apache.xmlbeans.XmlObject;

public class FTPUtil {

	/**
	 * A null provider-specific object fails on newInputStream; that exception, like any parse
	 * error, is wrapped in TransportException.
	 */
	public static FtpEndPointConfiguration getFtpConfig(EndPointConfiguration config) throws TransportException {
        XmlObject xbean = config.getProviderSpecific();

        if (xbean instanceof FtpEndPointConfiguration) {
            return (FtpEndPointConfiguration) xbean;
        }

        try {
            return FtpEndPointConfiguration.Factory.parse(xbean.newInputStream());
        } catch (Exception e) {
            throw new TransportException(e.getMessage(), e);
        }
    }
	
	/**
	 * Null gives null; a parse failure becomes a TransportException with a fixed message and no
	 * cause.
	 */
	public static FtpResponseMetaData getResponseMetaData(XmlObject xbean) throws TransportException {
        if (xbean == null) {
            return null;
        }

        if (xbean instanceof FtpResponseMetaData) {
            return (FtpResponseMetaData) xbean;
        }

        try {
            return (FtpResponseMetaData) XBeanUtils.parse(xbean, FtpResponseMetaData.type);
        } catch (Exception e) {
            throw new TransportException("Request metadata XML must be an instance of " + FtpResponseMetaData.type);
        }
    }
	
	  /**
     * Returns whether the referenced service account uses static credentials.
     * @param serviceAccountRef ref to the service account
     * @return true if the ref points to a service account with static credentials
     * @throws TransportException if the check fails
     */
    static boolean isStaticServiceAccountType(Ref serviceAccountRef)
      throws TransportException
    {
      return TransportManagerHelper.isStaticServiceAccount(serviceAccountRef);
    }
    
    /**
     * Any parse failure, including null or non-numeric text, returns false: "0" gives true, while
     * "-1" and "abc" give false.
     */
    public static boolean isGEZero(String str){
    	try {
			return Integer.parseInt(str) >= 0;
		} catch (Exception e) {
			return false;
		}
    }
    
    /**
     * Accepts only strictly positive values: "0" is rejected and "5" accepted.
     */
    public static boolean isValidPollingInterval(String str){
    	try {
			return Integer.parseInt(str) > 0;
		} catch (Exception e) {
			return false;
		}
    }
    
    
    /**
     * Checks only for an '@' anywhere, so "a@" passes; null throws inside the try and returns
     * false.
     */
    public static boolean isValidEmailId(String emailId) {
    	try {
	    	return emailId.indexOf("@") != -1;
    	} catch (Exception e) {
    		return false;
    	}
    }
    
    
    /**
     * Null gives null; other types are parsed to FtpRequestMetaData, and a failure becomes a
     * TransportException that drops the original cause.
     */
    public static FtpRequestMetaData getRequestMetaData(XmlObject rmdXML) throws TransportException {
        if (rmdXML == null) {
            return null;
        }

        if (rmdXML instanceof FtpRequestMetaData) {
            return (FtpRequestMetaData) rmdXML;
        }

        try {
            return (FtpRequestMetaData) XBeanUtils.parse(rmdXML, FtpRequestMetaData.type);
        } catch (Exception e) {
            throw new TransportException("Request metadata XML must be an instance of " +
                                         FtpRequestMetaData.type);
        }
    }
}
