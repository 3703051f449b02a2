/* Stand-in for the service bus server: one piece of work that a poll found. */
package com.bea.wli.sb.transports.poller;

import com.bea.wli.config.Ref;

public abstract class PublishedTask {
    /** The status that afterCompletion is given when the work was committed. */
    public static final int STATUS_COMMITTED = 3;

    protected Ref serviceRef;

    public void process(boolean isRedelivered) throws Exception {
    }

    public abstract void handleError();

    public abstract void afterCompletion(int status);
}
