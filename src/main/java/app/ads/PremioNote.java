/*
 * Holds an immutable text and code for one prize-note row, returned unchanged by a() and b().
 */
package app.ads;

/**
 * A row of the prize notes list (listsession.PremioNoteListAdapter): a() the text shown, b() its
 * code; a row with an empty code stands for "load more".
 */
public class PremioNote {
    private final String text;
    private final String code;

    public PremioNote(String text, String code) {
        this.text = text;
        this.code = code;
    }

    public String a() { return text; }

    public String b() { return code; }
}
