/* Stand-in for the service bus server: checks shared by the transports' settings pages. */
package com.bea.wli.sb.transports.util;

import java.nio.charset.Charset;

public final class UIBindingUtils {
    private UIBindingUtils() {
    }

    /**
     * True when Java supports a charset of that name; false for null, illegal or unknown names.
     */
    public static boolean checkEncoding(String enc) {
        if (enc == null) {
            return false;
        }
        try {
            return Charset.isSupported(enc);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
