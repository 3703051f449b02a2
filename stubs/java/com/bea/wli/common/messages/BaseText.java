/* Stand-in for the service bus server: one text of a message catalog, found by its id. */
package com.bea.wli.common.messages;

import java.util.Locale;
import java.util.ResourceBundle;

public abstract class BaseText {
    private final String id;

    protected BaseText(String id) {
        this.id = id;
    }

    /**
     * Reads the id from the catalog's resource bundle; a null locale means the default one.
     */
    public String get(Locale locale) {
        ResourceBundle bundle = ResourceBundle.getBundle(getMessage().getBaseName(),
                locale != null ? locale : Locale.getDefault());
        return bundle.getString(id);
    }

    protected abstract Message getMessage();
}
