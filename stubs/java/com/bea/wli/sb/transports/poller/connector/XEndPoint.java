/* Stand-in for the service bus server: the endpoint of a polling transport, with its poller. */
package com.bea.wli.sb.transports.poller.connector;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.TransportEndPoint;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.poller.PublishedTask;
import com.bea.wli.sb.transports.poller.ScheduleProvider;
import com.bea.wli.sb.transports.poller.WorkPartitioningAgent;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The stand-in's domain has one server, so the endpoint polls there whatever its target server.
 */
public abstract class XEndPoint implements TransportEndPoint {
    private static final Logger LOG = Logger.getLogger(XEndPoint.class.getName());

    protected EndPointConfiguration _config;
    private final Ref ref;
    private final WorkPartitioningAgent agent;
    private final ScheduleProvider schedule;
    private final URI[] uris;
    private ScheduledExecutorService poller;

    protected XEndPoint(Ref ref, EndPointConfiguration config, XTransportProvider provider,
            WorkPartitioningAgent agent, ScheduleProvider schedule, String targetServer) throws TransportException {
        this.ref = ref;
        this._config = config;
        this.agent = agent;
        this.schedule = schedule;
        this.uris = new URI[config.sizeOfURIArray()];
        try {
            for (int i = 0; i < uris.length; i++) {
                uris[i] = new URI(config.getURIArray(i).getValue());
            }
        } catch (URISyntaxException e) {
            throw new TransportException(e.getMessage(), e);
        }
    }

    public Ref getServiceRef() {
        return ref;
    }

    public URI[] getURI() {
        return uris.clone();
    }

    public boolean isInbound() {
        return _config.getInbound();
    }

    public EndPointConfiguration getConfiguration() {
        return _config;
    }

    synchronized void start() {
        poller = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "poller " + ref.getFullName());
            thread.setDaemon(true);
            return thread;
        });
        poller.scheduleWithFixedDelay(this::poll, 0, schedule.getInterval(), TimeUnit.MILLISECONDS);
    }

    synchronized void stop() {
        if (poller != null) {
            poller.shutdownNow();
            poller = null;
        }
    }

    private void poll() {
        try {
            for (PublishedTask task : agent.execute()) {
                run(task);
            }
        } catch (Throwable e) {
            LOG.log(Level.WARNING, "Poll of " + ref + " failed", e);
        }
    }

    /** A failed task is delivered once more, and handles its error if that fails too. */
    private void run(PublishedTask task) {
        for (boolean redelivered : new boolean[] {false, true}) {
            try {
                task.process(redelivered);
                task.afterCompletion(PublishedTask.STATUS_COMMITTED);
                return;
            } catch (Exception e) {
                LOG.log(Level.INFO, "Delivery of a message of " + ref + " failed", e);
            }
        }
        task.handleError();
    }
}
