/* Stand-in for the service bus server: polls at a fixed interval. */
package com.bea.wli.sb.transports.poller;

public class IntervalScheduleProvider implements ScheduleProvider {
    private final long interval;

    public IntervalScheduleProvider(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }
}
