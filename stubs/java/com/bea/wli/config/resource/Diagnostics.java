/* Stand-in for the service bus server: the problems found in one validation. */
package com.bea.wli.config.resource;

import java.util.ArrayList;
import java.util.List;

public class Diagnostics {
    private final List<Diagnostic> diagnostics = new ArrayList<>();

    public void add(Diagnostic diagnostic) {
        diagnostics.add(diagnostic);
    }

    public List<Diagnostic> getDiagnostics() {
        return diagnostics;
    }
}
