/* Stand-in for the service bus server: unique identifiers that are safe in a file name. */
package com.bea.wli.sb.util;

import java.util.UUID;

public final class Guid {
    private Guid() {
    }

    public static String generateGuid() {
        return UUID.randomUUID().toString();
    }
}
