/* Stand-in for the service bus server: a message on its way out. */
package com.bea.wli.sb.transports;

import com.bea.wli.sb.sources.Source;

public interface TransportSender {
    Source getPayload();

    RequestMetaData getMetaData();
}
