/*
 * Builds what every test class needs. deploy() runs the transport's application listener and
 * returns the provider registered under "ftp". inbound() and outbound() make provider-specific
 * settings that tests then adjust. endPoint() wraps those settings with a URI and a direction, and
 * service() records the service in ConfigService so that validation and handler registration can
 * find it by ref. Tests call these in that order: deploy, build the settings, wrap them, register
 * the service, then create the endpoint on the provider.
 */
package com.bea.wli.sb.transports.ftp;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.sb.services.BindingTypeInfo;
import com.bea.wli.sb.services.ServiceInfo;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.TransportManagerHelper;
import com.bea.wli.sb.transports.TransportProvider;
import com.bea.wli.sb.transports.ftp.connector.FTPAppListener;

import java.io.File;

import weblogic.application.ApplicationLifecycleEvent;

/** Services as the server keeps them: the transport deployed, endpoint configurations, refs. */
final class Services {
    private Services() {
    }

    /** Deploys the transport as the server does and returns the registered provider. */
    static TransportProvider deploy() {
        // The provider is looked up only after preStart, which is the step that registers it.
        new FTPAppListener().preStart(new ApplicationLifecycleEvent());
        return TransportManagerHelper.getTransportManager().getProvider("ftp");
    }

    /** A proxy's settings: anonymous, every file, delete after reading, binary, polled every 200 ms. */
    static FtpEndPointConfiguration inbound(File work) {
        FtpEndPointConfiguration config = FtpEndPointConfiguration.Factory.newInstance();
        FtpInboundPropertiesType in = config.addNewInboundProperties();
        in.setFileMask("*.*");
        // A 200 ms interval keeps polling tests quick compared with the 20-second waits in
        // InboundTest.
        in.addNewPollInfo().setIntervalMilliseconds(200);
        FileTransferIdPassword login = in.addNewAuthInfo().addNewIdPassword();
        login.setId("anonymous");
        login.setPassword("me@example.com");
        in.setPostReadAction(FtpPostReadActionEnum.DELETE);
        in.setTransferMode(FileTransferModeEnum.BINARY);
        // All three local directories sit under the caller's work folder, so tests with separate
        // work folders never share local copies.
        in.addNewDownloadDirectory().setValue(new File(work, "download").getPath());
        in.addNewArchiveDirectory().setValue(new File(work, "archive").getPath());
        in.addNewErrorDirectory().setValue(new File(work, "error").getPath());
        // Read limit 10, retry count 3 and timeout 60 pass validation; ValidationTest makes them
        // invalid one at a time.
        in.setReadLimit((short) 10);
        in.setRetryCount((short) 3);
        in.setTimeout((short) 60);
        return config;
    }

    /** A business service's settings: anonymous, prefix "out-", suffix ".txt", binary. */
    static FtpEndPointConfiguration outbound() {
        FtpEndPointConfiguration config = FtpEndPointConfiguration.Factory.newInstance();
        FtpOutboundPropertiesType out = config.addNewOutboundProperties();
        FileTransferIdPassword login = out.addNewAuthInfo().addNewIdPassword();
        login.setId("anonymous");
        login.setPassword("me@example.com");
        // Outbound file names are built as prefix, GUID, optional fileName part and suffix, and
        // ValidationTest checks that an empty prefix or suffix is reported.
        FilePrefixSuffix names = out.addNewDestinationFileName().addNewPrefixSuffix();
        names.setPrefix("out-");
        names.setSuffix(".txt");
        out.setTimeout((short) 60);
        out.setTransferMode(FileTransferModeEnum.BINARY);
        return config;
    }

    static EndPointConfiguration endPoint(String uri, boolean inbound, FtpEndPointConfiguration ftp) {
        EndPointConfiguration config = EndPointConfiguration.Factory.newInstance();
        config.setProviderId("ftp");
        // true builds a polling proxy endpoint, false a sending business service endpoint.
        config.setInbound(inbound);
        config.addNewURI().setValue(uri);
        config.setProviderSpecific(ftp);
        return config;
    }

    /** A service the console has made: kept by the server's configuration. */
    static ServiceInfo service(String type, String name, EndPointConfiguration config, BindingTypeInfo binding) {
        ServiceInfo service = new ServiceInfo(new Ref(type, name), config, binding);
        // Registration lets validation find other services that already use the same URI.
        ConfigService.addService(service);
        return service;
    }
}
