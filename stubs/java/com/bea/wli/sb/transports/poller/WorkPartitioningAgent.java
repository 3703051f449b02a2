/* Stand-in for the service bus server: finds the work of one poll. */
package com.bea.wli.sb.transports.poller;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.transports.TransportException;

import java.util.List;

public interface WorkPartitioningAgent {
    List<PublishedTask> execute() throws TransportException;

    Ref getServiceRef();

    String getScheme();
}
