/* Stand-in for the service bus server: keeps the transports and hands inbound messages to their proxies. */
package com.bea.wli.sb.transports;

import com.bea.wli.config.Ref;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TransportManager {
    /** What a proxy service does with a message; a throw fails the message. */
    public interface MessageHandler {
        void handle(InboundTransportMessageContext context) throws Exception;
    }

    private final Map<String, TransportProvider> providers = new ConcurrentHashMap<>();
    private final Map<Ref, MessageHandler> handlers = new ConcurrentHashMap<>();

    public void registerProvider(TransportProvider provider) {
        providers.put(provider.getId(), provider);
    }

    public TransportProvider getProvider(String id) {
        return providers.get(id);
    }

    public void registerHandler(Ref proxy, MessageHandler handler) {
        handlers.put(proxy, handler);
    }

    public void receiveMessage(InboundTransportMessageContext context, TransportOptions options)
            throws TransportException {
        try {
            Ref proxy = context.getEndPoint().getServiceRef();
            MessageHandler handler = handlers.get(proxy);
            if (handler == null) {
                throw new TransportException("No proxy service handles " + proxy);
            }
            handler.handle(context);
        } catch (Exception e) {
            if (options != null && options.isThrowOnError()) {
                throw e instanceof TransportException ? (TransportException) e : new TransportException(e);
            }
        } finally {
            context.close(options);
        }
    }
}
