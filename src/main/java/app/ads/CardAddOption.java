/*
 * Holds an immutable code and label pair. getAction returns the code, and getDescription and
 * getName return the label, so each list can read the pair under its own names.
 */
package app.ads;

/**
 * A code and its label, as listed in the card-add, language and action choices.
 */
public class CardAddOption {
    private final String code;
    private final String label;

    public CardAddOption(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() { return code; }

    public String getAction() { return code; }

    public String getLabel() { return label; }

    public String getDescription() { return label; }

    public String getName() { return label; }
}
