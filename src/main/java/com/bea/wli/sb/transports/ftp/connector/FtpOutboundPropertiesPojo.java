/*
 * Holds a construction-time copy of four outbound settings: auth info, destination file name
 * scheme, timeout and transfer mode, read from an outbound properties object and exposed through
 * getters only.
 */
package com.bea.wli.sb.transports.ftp.connector;

import com.bea.wli.sb.transports.ftp.FileDestNameScheme;
import com.bea.wli.sb.transports.ftp.FileTransferAuthInfo;
import com.bea.wli.sb.transports.ftp.FileTransferModeEnum;
import com.bea.wli.sb.transports.ftp.FtpOutboundPropertiesType;

public class FtpOutboundPropertiesPojo {
    private FileTransferAuthInfo authInfo;
    private FileDestNameScheme destinationFileName;
    private short timeout;
    private FileTransferModeEnum.Enum transferMode;

    /**
     * Created lazily by FtpEndPointConfigurationPojo the first time its outbound properties are
     * requested.
     */
    public FtpOutboundPropertiesPojo(FtpOutboundPropertiesType outboundProperties) {
        this.authInfo = outboundProperties.getAuthInfo();
        this.destinationFileName = outboundProperties.getDestinationFileName();
        this.timeout = outboundProperties.getTimeout();
        this.transferMode = outboundProperties.getTransferMode();
    }

    public FileTransferAuthInfo getAuthInfo() {
        return authInfo;
    }

    public FileDestNameScheme getDestinationFileName() {
        return destinationFileName;
    }

    public short getTimeout() {
        return timeout;
    }

    public FileTransferModeEnum.Enum getTransferMode() {
        return transferMode;
    }

}
