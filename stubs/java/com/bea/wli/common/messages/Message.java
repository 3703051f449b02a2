/* Stand-in for the service bus server: a message catalog, named by the base name of its resource bundle. */
package com.bea.wli.common.messages;

public class Message {
    private final String baseName;

    public Message(String baseName) {
        this.baseName = baseName;
    }

    public String getBaseName() {
        return baseName;
    }
}
