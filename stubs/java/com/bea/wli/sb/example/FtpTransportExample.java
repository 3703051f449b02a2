/* Stand-in for the service bus server: one short example that plays the server's part for the FTP transport. */
package com.bea.wli.sb.example;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.sb.services.BindingTypeInfo;
import com.bea.wli.sb.services.ServiceInfo;
import com.bea.wli.sb.sources.Source;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.OutboundTransportMessageContext;
import com.bea.wli.sb.transports.RequestMetaData;
import com.bea.wli.sb.transports.ServiceTransportSender;
import com.bea.wli.sb.transports.TransportEndPoint;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportManager;
import com.bea.wli.sb.transports.TransportManagerHelper;
import com.bea.wli.sb.transports.TransportOptions;
import com.bea.wli.sb.transports.TransportProvider;
import com.bea.wli.sb.transports.TransportSendListener;
import com.bea.wli.sb.transports.TransportValidationContext;
import com.bea.wli.sb.transports.ftp.connector.FTPAppListener;
import com.bea.wli.sb.transports.ftp.connector.FtpResponseMetaDataPojo;
import com.bea.wli.sb.transports.ui.TransportEditField;
import com.bea.wli.sb.transports.ui.TransportUIBinding;
import com.bea.wli.sb.transports.ui.TransportUIContext;
import com.bea.wli.sb.transports.ui.TransportUIError;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;

import weblogic.application.ApplicationLifecycleEvent;

/**
 * Deploys the transport, makes a proxy service on the first URI and a business service on the
 * second through the console page, and routes every file of the proxy to the business service.
 * Arguments: proxy URI, business service URI, local work folder.
 */
public final class FtpTransportExample {
    private FtpTransportExample() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("Arguments: ftp://HOST:PORT/in ftp://HOST:PORT/out WORK_FOLDER");
            System.exit(2);
        }
        File work = new File(args[2]).getAbsoluteFile();
        new FTPAppListener().preStart(new ApplicationLifecycleEvent());
        TransportManager manager = TransportManagerHelper.getTransportManager();
        TransportProvider ftp = manager.getProvider("ftp");

        ServiceInfo proxy = makeService(ftp, new Ref("ProxyService", "example/FtpProxy"), args[0], Map.of(
                "ftp_external_account_or_mail_id", "example@localhost",
                "PollInfo", "5",
                "DownloadDirectory", new File(work, "download").getPath(),
                "ArchiveDirectory", new File(work, "archive").getPath(),
                "ErrorDirectory", new File(work, "error").getPath()));
        ServiceInfo business = makeService(ftp, new Ref("BusinessService", "example/FtpBusiness"), args[1], Map.of(
                "ftp_external_account_or_mail_id", "example@localhost",
                "destination-filename-prefix", "routed-",
                "destination-filename-Suffix", ".dat"));
        TransportEndPoint target = ftp.createEndPoint(business.getRef(), business.getEndPointConfiguration());

        TransportSendListener listener = new TransportSendListener() {
            public void onReceiveResponse(OutboundTransportMessageContext context) {
                try {
                    FtpResponseMetaDataPojo response = (FtpResponseMetaDataPojo) context.getResponseMetaData();
                    System.out.println("Wrote " + response.getFilePath() + ", response code " + response.getResponseCode());
                } catch (TransportException e) {
                    e.printStackTrace();
                }
            }

            public void onError(OutboundTransportMessageContext context, String code, String message) {
                System.out.println("Send failed: " + code + " " + message);
            }
        };
        manager.registerHandler(proxy.getRef(), context -> {
            Object fileName = context.getRequestMetaData().getHeaders().getHeader("fileName");
            Source payload = context.getRequestPayload();
            try (InputStream in = payload.getInputStream(null)) {
                System.out.println("Proxy got " + fileName + ", " + in.readAllBytes().length + " bytes");
            }
            RequestMetaData metaData = target.createRequestMetaData();
            metaData.getHeaders().setHeader("fileName", fileName);
            ftp.sendMessageAsync(new ServiceTransportSender(target, payload, metaData), listener, new TransportOptions());
        });
        ftp.createEndPoint(proxy.getRef(), proxy.getEndPointConfiguration());
        System.out.println("Polling " + args[0] + "; stop with Ctrl-C");
        Thread.currentThread().join();
    }

    /** Fills the console page of a new service, validates it and keeps the service. */
    private static ServiceInfo makeService(TransportProvider ftp, Ref ref, String uri, Map<String, String> values)
            throws TransportException {
        boolean isProxy = ref.getTypeId().equals("ProxyService");
        TransportUIBinding page = ftp.getUIBinding(new TransportUIContext(isProxy, Locale.getDefault()));
        TransportEditField[] fields = page.getEditPage(null);
        for (TransportEditField field : fields) {
            if (values.containsKey(field.getName())) {
                field.setValue(values.get(field.getName()));
            }
        }
        for (TransportUIError error : page.validateMainForm(uri)) {
            System.out.println(ref.getFullName() + ": " + error.getMessage());
        }
        for (TransportUIError error : page.validateProviderSpecificForm(fields)) {
            System.out.println(ref.getFullName() + ": " + error.getField() + ": " + error.getMessage());
        }
        EndPointConfiguration config = EndPointConfiguration.Factory.newInstance();
        config.setProviderId(ftp.getId());
        config.setInbound(isProxy);
        config.addNewURI().setValue(uri);
        config.setProviderSpecific(page.getProviderSpecificConfiguration(fields));
        ServiceInfo service = new ServiceInfo(ref, config, BindingTypeInfo.MESSAGING);
        Diagnostics diagnostics = new Diagnostics();
        ftp.validateEndPointConfiguration(new TransportValidationContext(service, diagnostics, Locale.getDefault()));
        diagnostics.getDiagnostics().forEach(d -> System.out.println(ref.getFullName() + ": " + d.getMessage()));
        ConfigService.addService(service);
        return service;
    }
}
