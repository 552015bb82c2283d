/*
 * Reuses InputRowHolder's binding and write-back with a layout of its own, which must hold the
 * same two view ids.
 */
package app.pelrevex.rows;

import android.view.ViewGroup;

import it.nbf.piazzabm.R;

/**
 * Holder for TEXTAREA rows: a multi-line edit field under the title, at most limit pixels high when
 * a limit is set.
 */
public class TextAreaRowHolder extends InputRowHolder
{
    public TextAreaRowHolder(ViewGroup parent)
    {
        super(parent, R.layout.pelrevex_textarea_layout);
    }

    public TextAreaRowHolder setLimit(int limit)
    {
        // setMaxHeight takes pixels, and the holder is returned for chaining.
        valueEdit.setMaxHeight(limit);
        return this;
    }
}
