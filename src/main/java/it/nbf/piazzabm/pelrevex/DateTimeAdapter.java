/*
 * Shows a list of AdLine entries in a RecyclerView as header rows and selectable rows, and keeps
 * track of one selected index. Items whose isHeader() is true use the title layout. All other
 * items use the row layout, which shows a check icon only on the selected position and a bottom
 * border on the last row of each section. The selection is set either by selectValue, which
 * matches getCode5 before anything is selected, or by tapping a row. Each tap notifies the
 * listener. getSelectedValue then returns that item's code5. setItems must run before selectValue,
 * because selectValue scans the items.
 */
package it.nbf.piazzabm.pelrevex;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdLine;

import it.nbf.piazzabm.R;

import app.ui.Logger;

import java.util.List;

public class DateTimeAdapter extends SelectionAdapter {
    private List<AdLine> items;
    /**
     * -1 means nothing is selected. The inner view holders read and write this field directly to
     * draw the check mark and to handle taps.
     */
    private int selectedPosition = -1;
    OnSelectListener listener;

    @Override
    public String getSelectedValue() {
        // The range check covers -1 and also an index left over after setItems replaced the list
        // with a shorter one; in both cases the result is the empty string.
        if(( selectedPosition >= 0 ) && ( selectedPosition < items.size()))
            return items.get( selectedPosition ).getCode5();
        return "";
    }

    @Override
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public DateTimeAdapter selectValue ( String value)
    {
        // An empty value is ignored, and an existing selection is never overwritten, so only the
        // first preset value takes effect.
        if( value.equals( "" ))
            return this;
        if( selectedPosition  != -1)
            return this;
        for( int i = 0; i < items.size(); i++ )
        {
            AdLine adLine = items.get( i );
            if( adLine.getCode5().equals(value))
            {
                // a value found more than once leaves nothing selected
                if( selectedPosition != -1 ) {
                    selectedPosition = -1;
                    break;
                }
                selectedPosition = i;
            }
        }
        return this;
    }

    public DateTimeAdapter setItems ( List < AdLine > items )
    {
        this.items = items;
        return this;
    }

    public DateTimeAdapter setListener( OnSelectListener selectListener )
    {
        listener = selectListener;
        return this;
    }

    @Override
    public int getItemCount () {
        // A null list counts as zero rows, so the adapter can be attached to the RecyclerView
        // before setItems is called.
        return items == null? 0 : items.size();
    }

    @Override
    public int getItemViewType ( int position ) {
        // View type 1 marks a header and 0 a normal row; onCreateViewHolder and onBindViewHolder
        // rely on this same mapping for their casts.
        if( items.get(position).isHeader())
            return 1;
        return 0;
    }

    @Override
    public void onBindViewHolder ( @NonNull RecyclerView.ViewHolder holder, int position ) {
        int type = getItemViewType( position );

        if( type == 1 ){
            TitleViewHolder titleViewHolder =(TitleViewHolder)holder;
            titleViewHolder.bind ( items.get( position ), position );
        } else if( type == 0 ) {
            RowViewHolder rowViewHolder =(RowViewHolder)holder;
            rowViewHolder.bind ( items.get( position ), position );
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder ( @NonNull ViewGroup parent, int viewType ) {
        switch ( viewType ) {
            case 0:
                return new RowViewHolder ( parent );
            case 1:
                return new TitleViewHolder ( parent );
            default:
                return null;
        }
    }

    public class RowViewHolder extends RecyclerView.ViewHolder {
        /**
         * These initialisers run after super(), so itemView already holds the inflated row layout
         * when the views are looked up.
         */
        TextView rowText = itemView.findViewById ( R.id.simplerow_txt);
        LinearLayout rowLayout = itemView.findViewById ( R.id.simplerow_mainlayout);
        ImageView checkIcon = itemView.findViewById ( R.id.simplerow_spunta);

        public RowViewHolder ( ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext() ).inflate( R.layout.simplerowpadded_layout, parent, false ));
            // The colours come from the adapter's setters; if applying them throws, the warning is
            // logged and the row keeps the layout's own colours.
            try {
                rowText.setTextColor(getTextColor());
                checkIcon.setColorFilter(getCheckColor());
            }catch ( Exception ex )
            {
                Logger.warn("SP_DataOraAdapter", ex.toString());
            }
        }

        public void bind ( AdLine item, int position) {
            rowText.setText( item.getText() );
            checkIcon.setVisibility(position == selectedPosition? View.VISIBLE:View.GONE);
            // last row of a section gets the bottom border
            if(( position+1 == items.size()) || ( !items.get(position).getSectionCode().equals( items.get( position+1).getSectionCode()))) {
                // Example: with section codes A, A, B, position 1 gets the border because the next
                // row is B, and position 2 gets it because it is last.
                itemView.findViewById(R.id.simplerow_paddedlayout).setBackgroundColor(Color.TRANSPARENT);
                rowLayout.setBackground(itemView.getResources().getDrawable(R.drawable.border_bottom));
            }
            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected clears the selection. Otherwise the
                    // previously selected row is redrawn so that its check icon disappears.
                    if( position == selectedPosition )
                    {
                        selectedPosition = -1;
                    } else {
                        int oldPosition = selectedPosition;
                        selectedPosition = position;
                        notifyItemChanged(oldPosition);
                    }
                    notifyItemChanged(position);
                    // The listener is called on both select and deselect and receives the tapped
                    // position, so callers must read getSelectedPosition to know which happened.
                    listener.onSelect(position);
                }
            });
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText = itemView.findViewById ( R.id.simpletitlerow_txt);

        public TitleViewHolder ( ViewGroup parent ) {
            super(LayoutInflater.from(parent.getContext() ).inflate( R.layout.simpletitlerow_layout, parent, false ));
        }

        /**
         * The position argument is not used for headers; only the item's title is shown.
         */
        public void bind ( AdLine item, int position) {
            titleText.setText( item.getTitle() );
        }
    }
}
