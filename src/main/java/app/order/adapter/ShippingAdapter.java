/*
 * Lists shipping options in a RecyclerView where one row at a time can be active. setRows provides
 * the items, and each row shows two text lines plus a check icon. A tap on a row with a code
 * shifts the active state to that item and forwards the tap to the listener. selectedPosition
 * carries the current choice between clicks on different rows.
 */
package app.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.ItemList;
import app.ads.OrderShippingItem;

import it.nbf.piazzabm.R;

import app.ui.Logger;
import app.ui.SelectableAdapter;

public class ShippingAdapter extends SelectableAdapter {

    private OnItemClickListener listener;
    ItemList rows;
    /**
     * Holds the index activated by the latest tap, or -1 for none. setRows clears it because old
     * indices do not apply to a new list.
     */
    int selectedPosition=-1;

    @Override
    public SelectableAdapter setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
        return this;
    }
    @Override
    public ShippingAdapter setPrimaryColor(int color){
        super.setPrimaryColor(color);
        return this;
    }
    /**
     * Stores the secondary color used for the title and description text; setPrimaryColor controls
     * the check icon tint.
     */
    public ShippingAdapter setSelected(int color){
        super.setSecondaryColor(color);
        return this;
    }
    public ShippingAdapter setRows(ItemList newRows){
        rows=newRows;
        selectedPosition=-1;
        return this;
    }

    private class ShippingViewHolder extends SelectableAdapter.BaseViewHolder {

        TextView titleText = (TextView) itemView.findViewById(R.id.rowtitledescriptioncheck_txtRiga1);
        TextView descriptionText = (TextView) itemView.findViewById(R.id.rowtitledescriptioncheck_txtRiga2);
        LinearLayout rowLayout = (LinearLayout) itemView.findViewById(R.id.rowtitledescriptioncheck_mainlayout);
        ImageView checkIcon = (ImageView) itemView.findViewById(R.id.rowtitledescriptioncheck_ivCheck);

        /**
         * Text and icon colors are set only here, at holder creation, so later color changes do
         * not reach rows already created. Any exception is logged and the inflated defaults stay.
         */
        public ShippingViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rowtitledescriptioncheck_layout, parent, false));
            try {
                this.titleText.setTextColor(getSecondaryColor());
                this.descriptionText.setTextColor(getSecondaryColor());
                this.checkIcon.setColorFilter(getPrimaryColor());

            } catch (Exception ex) {
                Logger.logCaughtException("SP_OrderShippingAdapter","1-",ex);
            }
        }

        public void bind(final ItemList.Item row, final int position) {
            try {
                final OrderShippingItem item=(OrderShippingItem)row;
                titleText.setText(item.getText01());
                descriptionText.setText(item.getText02());
                // Recycled holders may carry a visible check from an earlier item, so the icon is
                // reset before this item's state is applied.
                checkIcon.setVisibility(View.GONE);

                if(!item.hasCode()){
                    rowLayout.setClickable(false);
                } else {

                    if(item.isSelected()){
                        checkIcon.setVisibility(View.VISIBLE);
                    }

                    // Works with the bind-time position. If it differs from selectedPosition, any
                    // previous item is deactivated and refreshed, this one is activated and
                    // refreshed, and its index is stored. For example, going from row 0 to row 3
                    // refreshes both rows. The listener is called on every tap.
                    rowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Updating old as well as new positions
                            if(position!=selectedPosition){
                                if(selectedPosition!=-1) {
                                    rows.get(selectedPosition).deactivate();
                                    ShippingAdapter.this.notifyItemChanged(selectedPosition);
                                }
                                rows.get(position).activate();
                                ShippingAdapter.this.notifyItemChanged(position);
                                selectedPosition=position;
                            }
                            // Notify the listener
                            listener.onItemClick(item, position);
                        }
                    });
                }
            }
            catch(Exception ex)
            {
                Logger.logCaughtException("SP_OrderShippingAdapter","2-",ex);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView binds nothing before setRows.
        return rows == null ? 0 : rows.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ShippingViewHolder) holder).bind(rows.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShippingViewHolder(parent);
    }
}
