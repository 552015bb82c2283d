/*
 * Shows payment options in a RecyclerView with single selection. setRows supplies the items, and
 * each row shows two text lines and a check icon. Tapping a row that has a code moves the active
 * mark to it and reports the tap to the registered listener. selectedPosition is the state shared
 * across rows that links one tap to the next.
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
import app.ads.OrderPayment;

import it.nbf.piazzabm.R;

import app.ui.Logger;
import app.ui.SelectableAdapter;

public class PaymentListAdapter extends SelectableAdapter {

    private OnItemClickListener listener;
    ItemList rows;
    /**
     * Index of the row activated by the last tap, or -1 when there is none. setRows resets it
     * because an index into the old list would point at the wrong item.
     */
    int selectedPosition=-1;

    @Override
    public SelectableAdapter setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
        return this;
    }
    @Override
    public PaymentListAdapter setPrimaryColor(int color){
        super.setPrimaryColor(color);
        return this;
    }
    /**
     * Sets the secondary color, which the holder uses for both text lines; the primary color tints
     * the check icon.
     */
    public PaymentListAdapter setSelected(int color){
        super.setSecondaryColor(color);
        return this;
    }
    public PaymentListAdapter setRows(ItemList newRows){
        rows=newRows;
        selectedPosition=-1;
        return this;
    }

    private class PaymentViewHolder extends SelectableAdapter.BaseViewHolder {

        TextView titleText = (TextView) itemView.findViewById(R.id.rowtitledescriptioncheck_txtRiga1);
        TextView descriptionText = (TextView) itemView.findViewById(R.id.rowtitledescriptioncheck_txtRiga2);
        LinearLayout rowLayout = (LinearLayout) itemView.findViewById(R.id.rowtitledescriptioncheck_mainlayout);
        ImageView checkIcon = (ImageView) itemView.findViewById(R.id.rowtitledescriptioncheck_ivCheck);

        /**
         * Colors are applied once, when the holder is created, so they must be set on the adapter
         * before the list creates its rows; rebinding does not recolor. Errors are logged and the
         * layout's own colors remain.
         */
        public PaymentViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rowtitledescriptioncheck_layout, parent, false));
            try {
                this.titleText.setTextColor(getSecondaryColor());
                this.descriptionText.setTextColor(getSecondaryColor());
                this.checkIcon.setColorFilter(getPrimaryColor());

            } catch (Exception ex) {
                Logger.logCaughtException("SP_OrdPayListAdapter","1-",ex);
            }
        }

        public void bind(final ItemList.Item row, final int position) {
            try {
                final OrderPayment item=(OrderPayment)row;
                titleText.setText(item.getTextLine1());
                descriptionText.setText(item.getTextLine2());
                // Holders are recycled, so the icon is hidden first; otherwise a row could keep
                // the check from the item it showed before.
                checkIcon.setVisibility(View.GONE);

                if(!item.hasCode()){
                    rowLayout.setClickable(false);
                } else {

                    if(item.isUsed()){
                        checkIcon.setVisibility(View.VISIBLE);
                    }

                    // The click uses the position captured at bind time. Tapping a different row
                    // deactivates and redraws the old item, then activates and redraws the new
                    // one. For example, with row 2 selected, tapping row 5 leaves only item 5
                    // active. Re-tapping the selected row skips this but still notifies the
                    // listener.
                    rowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Updating old as well as new positions
                            if(position!=selectedPosition){
                                if(selectedPosition!=-1) {
                                    rows.get(selectedPosition).deactivate();
                                    PaymentListAdapter.this.notifyItemChanged(selectedPosition);
                                }
                                rows.get(position).activate();
                                PaymentListAdapter.this.notifyItemChanged(position);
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
                Logger.logCaughtException("SP_OrdPayListAdapter","2-",ex);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setRows provides a list, so no row is bound before then.
        return rows == null ? 0 : rows.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PaymentViewHolder) holder).bind(rows.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PaymentViewHolder(parent);
    }
}
