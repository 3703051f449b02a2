/* Stand-in for the service bus server: when the next poll runs. */
package com.bea.wli.sb.transports.poller;

public interface ScheduleProvider {
    /** Milliseconds from the end of one poll to the start of the next. */
    long getInterval();
}
