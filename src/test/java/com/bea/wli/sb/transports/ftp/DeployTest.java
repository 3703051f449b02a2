/*
 * Checks that deploying returns the provider singleton and registers the three FTP directory types
 * with their English names and descriptions.
 */
package com.bea.wli.sb.transports.ftp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.importexport.EnvValueMetadata;
import com.bea.wli.sb.transports.ftp.connector.FTPTransportProvider;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class DeployTest {
    @Test
    void preStartRegistersTheProviderAndTheDirectoryTypes() throws Exception {
        // assertSame compares identity, so deploy must hand back the very instance getInstance
        // returns.
        assertSame(FTPTransportProvider.getInstance(), Services.deploy());
        String[][] expected = {
            {"FTP Archive Directory",
                "The directory that an FTP proxy service moves files to after it has read them."},
            {"FTP Download Directory",
                "The local directory that an FTP proxy service downloads files to before it hands them on."},
            {"FTP Error Directory",
                "The directory that an FTP proxy service moves files to when they cannot be processed."}};
        for (String[] type : expected) {
            // Each type is looked up by its display name, which must also come back unchanged as
            // that name.
            EnvValueMetadata metadata = ConfigService.getEnvValueMetadata(type[0]);
            assertEquals(type[0], metadata.getDisplayName(Locale.ENGLISH));
            assertEquals(type[1], metadata.getDescription(Locale.ENGLISH));
        }
    }
}
