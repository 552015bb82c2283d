/*
 * Base for the selection lists. It declares the tap callback and the contract for the selected
 * value and position, and it holds the check and text colours, which default to black. The chained
 * setters must run before view holders are created, because the holders read the colours only in
 * their constructors.
 */
package it.nbf.piazzabm.pelrevex;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public interface OnSelectListener {
        void onSelect ( int position);
    }
    private int checkColor = Color.BLACK;
    private int textColor = Color.BLACK;
    private int highlightColor = Color.BLACK;
    abstract public String getSelectedValue();
    abstract protected int getSelectedPosition();
    protected int getCheckColor() {return checkColor;}
    protected int getTextColor(){return textColor;}

    public SelectionAdapter setCheckColor(int checkColor)
    {
        this.checkColor = checkColor;
        return this;
    }

    public SelectionAdapter setTextColor(int textColor )
    {
        this.textColor = textColor;
        return this;
    }
}
