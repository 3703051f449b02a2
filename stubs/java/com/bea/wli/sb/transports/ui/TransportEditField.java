/* Stand-in for the service bus server: one field of a transport's settings page in the console. */
package com.bea.wli.sb.transports.ui;

/**
 * A value is a String for text and choice fields and a Boolean for check boxes. A choice field
 * holds one of its choices as its value; its choice labels are the texts shown for the choices, in
 * the same order.
 */
public class TransportEditField {
    private final String name;
    private final String label;
    private final String hint;
    private final String[] choices;
    private final String[] choiceLabels;
    private Object value;

    /**
     * A free field: text or check box.
     */
    public TransportEditField(String name, String label, String hint, Object value) {
        this(name, label, hint, value, null, null);
    }

    /**
     * A choice field.
     */
    public TransportEditField(String name, String label, String hint, Object value,
            String[] choices, String[] choiceLabels) {
        this.name = name;
        this.label = label;
        this.hint = hint;
        this.value = value;
        this.choices = choices;
        this.choiceLabels = choiceLabels;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getHint() {
        return hint;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * The values a choice field can take; null for free fields.
     */
    public String[] getChoices() {
        return choices;
    }

    /**
     * The texts shown for the choices; null for free fields.
     */
    public String[] getChoiceLabels() {
        return choiceLabels;
    }
}
