/* Stand-in for the service bus server: what a type of environment value is. */
package com.bea.wli.config.importexport;

import java.util.Locale;

public interface EnvValueMetadata {
    String getEnvValueType();

    boolean isSimpleEnvValue();

    String getDescription(Locale locale);

    String getDisplayName(Locale locale);
}
