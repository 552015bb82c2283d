/*
 * Uses TextRowHolder's layout and binding unchanged, so the value shows as plain text under the
 * title.
 */
package app.pelrevex.rows;

import android.view.ViewGroup;

/**
 * Holder for FILE rows: shows the title and the file the entry names; the value is sent back as
 * it came.
 */
public class FileRowHolder extends TextRowHolder
{
    public FileRowHolder(ViewGroup parent)
    {
        super(parent);
    }
}
