/*
 * Shows an order as a RecyclerView list in which each product row is followed by one row per
 * chosen variant, using three view types: title rows, product rows and variant rows. setOrder must
 * be called first; it flattens the order into items2, and buildItems rebuilds that list after
 * changes that add, remove or alter variants. The plus and minus buttons change quantities on the
 * shared model objects and notify with a "CHANGED_QUANTITY" payload so only the quantity views
 * rebind. A product that has variants instead opens VariantSelectActivity with request 1000, and
 * the host activity must pass that result to handleVariantResult. Each change is reported to the
 * listener, which has no null check and must be set before any tap or result arrives.
 */
package app.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.OrderItemList;

import app.order.model.OrderItem;
import app.order.model.OrderProduct;
import app.order.model.OrderVariant;

import app.ui.BaseActivity;
import app.ui.Logger;
import app.ui.SelectableAdapter;
import app.ui.SpUtility;
import app.ui.Utility;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.ui.orders.VariantSelectActivity;

import java.util.LinkedList;
import java.util.List;

public class OrderVariantAdapter extends SelectableAdapter
{

    private OnItemClickListener listener;
    private final BaseActivity context;
    /**
     * The order the list is drawn from; items2 is always derived from it and never edited on its
     * own.
     */
    private OrderItemList order;
    /**
     * Flattened rows in display order. It is null until setOrder runs, which is why getItemCount
     * returns 0 in that case.
     */
    private List<OrderItem> items2;

    /**
     * These static accessors let the row holders reach adapter state; refreshItems only rebuilds
     * items2 and leaves notifying to the caller.
     */
    static BaseActivity getContext(OrderVariantAdapter ca) { return ca.context; }
    static OnItemClickListener getListener(OrderVariantAdapter ca) { return ca.listener; }
    static OrderItemList getOrder(OrderVariantAdapter ca) { return ca.order; }
    static void refreshItems(OrderVariantAdapter ca) { ca.buildItems(); }

    public OrderVariantAdapter(BaseActivity context)
    {
        this.context = context;
    }

    // Flattens the order into one row list: each product followed by its variants
    private void buildItems()
    {
        // A new list replaces items2 on each call, so row positions move whenever a variant is
        // added or removed.
        List<OrderItem> items = new LinkedList<>();

        for (OrderItem item : order.getItems())
        {
            items.add(item);
            if (item instanceof OrderProduct)
            {
                OrderProduct product = (OrderProduct)item;
                List<OrderVariant> variants = product.getVariants();
                // Stamps the parent's code on each variant so that variant rows and returned
                // results can find their product through order.findItem.
                for(OrderVariant v : variants)
                    v.setProductCode(product.getCode());
                items.addAll(variants);
            }
        }
        items2 = items;
    }

    @Override
    public SelectableAdapter setOnItemClickListener(OnItemClickListener listener)
    {
        this.listener = listener;
        return this;
    }

    // Handles the result of the variant selection started from a product row (request 1000)
    public void handleVariantResult(int request, int response, Intent data)
    {
        // Other request codes and cancelled results are ignored.
        if (request == 1000 && response == Activity.RESULT_OK)
        {
            try
            {
                // The variant comes back as a parcel, so its parent is found by the product code
                // it carries rather than by reference.
                OrderVariant variant = data.getParcelableExtra("ORDER_VARIANT_PARCELLABLE");
                OrderProduct product = this.order.findItem(variant.getProductCode());

                // A variant flagged as selected is added to the product; otherwise the product's
                // own count is incremented.
                if (variant.isSelected())
                {
                    product.addVariant(variant);
                }
                else
                {
                    product.increment();
                }

                // The rows are rebuilt before the search below so that a newly added variant row
                // is already in items2.
                buildItems();
                notifyDataSetChanged();

                // Looks for the first row whose code equals the variant's code; -1 means no row
                // matched, and that case is only logged.
                int position = -1;
                for (int i = 0; i < items2.size(); i++)
                {
                    if (items2.get(i).getCode().equals(variant.getCode()))
                    {
                        position = i;
                        break;
                    }
                }

                if (position != -1)
                {
                    // The listener receives the parent product, and the list scrolls to the
                    // matched row.
                    this.listener.onItemClick(product, position);
                    getRecyclerView().scrollToPosition(position);
                }
                else
                {
                    Logger.error("SP_OrderVariantAdapter", "500");
                }
            }
            catch (Exception ex)
            {
                // Any failure here, such as null extras or no product with that code, is logged
                // and swallowed.
                Logger.logCaughtException("SP_OrderVariantAdapter", "2-", ex);
            }
        }
    }

    public OrderVariantAdapter setOrder(OrderItemList order)
    {
        this.order = order;
        buildItems();
        return this;
    }

    @Override
    public int getItemCount()
    {
        if (items2 == null) return 0;
        return items2.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Type 1 is a product flagged as a title row, 2 is any other product and 3 is a variant;
        // any other item is logged and given type 1.
        if (items2.get(position) instanceof OrderProduct)
        {
            return (((OrderProduct)items2.get(position)).isTitleRow()) ? 1 : 2;
        }
        else if (items2.get(position) instanceof OrderVariant)
        {
            return 3;
        }
        else
        {
            Logger.error("SP_OrderVariantAdapter", "501");
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        final int viewType = getItemViewType(position);

        // The view type chooses the holder cast, so it must agree with onCreateViewHolder.
        switch (viewType)
        {
            case 1:
            {
                TitleRowHolder h = (TitleRowHolder) holder;
                h.bind((OrderProduct) items2.get(position), position);
                break;
            }
            case 2:
            {
                ProductRowHolder h = (ProductRowHolder) holder;
                h.bind((OrderProduct) items2.get(position), position);
                break;
            }
            case 3:
            {
                VariantRowHolder h = (VariantRowHolder) holder;
                h.bind((OrderVariant) items2.get(position), position);
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads)
    {
        try
        {
            // A String payload on a product or variant row takes the partial path. Title rows,
            // empty payloads and non-String payloads get a full bind.
            if (!payloads.isEmpty() && payloads.get(0) instanceof String)
            {
                if (holder instanceof ProductRowHolder)
                {
                    ((ProductRowHolder) holder).bindPayload((OrderProduct) items2.get(position), position, payloads);
                    return;
                }
                else if (holder instanceof VariantRowHolder)
                {
                    ((VariantRowHolder) holder).bindPayload((OrderVariant) items2.get(position), position, payloads);
                    return;
                }
            }
            onBindViewHolder(holder, position);
        }
        catch (Exception ex)
        {
            // If the partial bind throws, the row falls back to a full bind.
            Logger.logCaughtException("SP_OrderVariantAdapter", "1-", ex);
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // View type 2, and any value other than 1 or 3, produces a product row.
        switch (viewType)
        {
            case 1:
            {
                return new TitleRowHolder(parent);
            }
            case 3:
            {
                return new VariantRowHolder(parent);
            }
        }

        return new ProductRowHolder(parent);
    }

    public static class TitleRowHolder extends RecyclerView.ViewHolder
    {
        TextView titleText;

        public TitleRowHolder(ViewGroup parent)
        {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.simpletitlerow_layout, parent, false));
            titleText = itemView.findViewById(R.id.simpletitlerow_txt);
        }

        public void bind(OrderProduct product, int position)
        {
            titleText.setText(product.getTitle());
        }
    }

    /**
     * An inner class, so its buttons can call notifyItemChanged and use the adapter's colours and
     * listener.
     */
    public class ProductRowHolder extends RecyclerView.ViewHolder
    {
        TextView quantityText, nameText, currencyText, descrText, priceText;
        ImageButton plusButton, minusButton;
        LinearLayout quantityLayout, mainLayout;

        public ProductRowHolder(ViewGroup parent)
        {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.orderproductrow_layout, parent, false));

            quantityText = itemView.findViewById(R.id.orderrow_quantity);
            quantityLayout = itemView.findViewById(R.id.orderrow_llquantity);
            nameText = itemView.findViewById(R.id.orderrow_name);
            currencyText = itemView.findViewById(R.id.orderrow_valuta);
            descrText = itemView.findViewById(R.id.orderrow_descr);
            priceText = itemView.findViewById(R.id.orderrow_price);
            plusButton = itemView.findViewById(R.id.orderrow_btnplus);
            minusButton = itemView.findViewById(R.id.orderrow_btnminus);
            mainLayout = itemView.findViewById(R.id.orderrow_llMain);

            // Text colours and the button tints are set once when the holder is created, not on
            // each bind.
            SpUtility.setTextColorRecursive(mainLayout, getSecondaryColor());

            Drawable drawable = minusButton.getDrawable();
            drawable.setColorFilter(getPrimaryColor(), PorterDuff.Mode.SRC_ATOP);
            minusButton.setImageDrawable(drawable);

            drawable = plusButton.getDrawable();
            drawable.setColorFilter(getPrimaryColor(), PorterDuff.Mode.SRC_ATOP);
            plusButton.setImageDrawable(drawable);
        }

        public void bind(OrderProduct product, int position)
        {
            quantityText.setText(product.getQuantityText());
            nameText.setText(product.getName());
            currencyText.setText(Utility.getCurrency(getContext(OrderVariantAdapter.this)));
            descrText.setText(product.getDescription());
            priceText.setText(product.getPriceText());

            // A quantity below 1 hides the minus button and the quantity block. For example, a
            // product at 0 shows only plus, so it cannot be decremented below zero from this row.
            minusButton.setVisibility(product.getQuantity() < 1 ? View.INVISIBLE : View.VISIBLE);
            quantityLayout.setVisibility(product.getQuantity() < 1 ? View.INVISIBLE : View.VISIBLE);

            // Click listeners are replaced on every bind because holders are recycled. They
            // capture the position the row had when it was bound.
            minusButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    product.decrement();
                    // The "CHANGED_QUANTITY" payload sends the rebind through bindPayload, which
                    // refreshes only the quantity views.
                    notifyItemChanged(position, "CHANGED_QUANTITY");
                    getListener(OrderVariantAdapter.this).onItemClick(product, position);
                }
            });

            plusButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // A product with variants does not change its count here. The selection
                    // screen's result reaches handleVariantResult, which adds the variant or
                    // increments the product.
                    if (product.hasVariants())
                    {
                        Intent intent = new Intent(getContext(OrderVariantAdapter.this), VariantSelectActivity.class);
                        intent.putExtra("ORDER_PRODUCT_PARCELLABLE", product);
                        getContext(OrderVariantAdapter.this).startActivityForResult(intent, 1000);
                    }
                    else
                    {
                        product.increment();
                        notifyItemChanged(position, "CHANGED_QUANTITY");
                        getListener(OrderVariantAdapter.this).onItemClick(product, position);
                    }
                }
            });
        }

        public void bindPayload(OrderProduct product, int position, List<Object> payloads)
        {
            // Only "CHANGED_QUANTITY" gets the quick update; any other payload causes a full bind.
            if (!payloads.isEmpty() && payloads.get(0) instanceof String && payloads.get(0).equals("CHANGED_QUANTITY"))
            {
                quantityText.setText(product.getQuantityText());
                quantityLayout.setVisibility(product.getQuantity() < 1 ? View.INVISIBLE : View.VISIBLE);
                minusButton.setVisibility(product.getQuantity() < 1 ? View.INVISIBLE : View.VISIBLE);
            }
            else
            {
                bind(product, position);
            }
        }
    }

    public class VariantRowHolder extends RecyclerView.ViewHolder
    {
        TextView quantityText, nameText, currencyText, descrText, priceText;
        ImageButton plusButton, minusButton;
        LinearLayout quantityLayout, mainLayout;

        public VariantRowHolder(ViewGroup parent)
        {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ordervariantrow_layout, parent, false));

            quantityText = itemView.findViewById(R.id.ordervariantrow_quantity);
            quantityLayout = itemView.findViewById(R.id.ordervariantrow_llquantity);
            nameText = itemView.findViewById(R.id.ordervariantrow_name);
            currencyText = itemView.findViewById(R.id.ordervariantrow_valuta);
            descrText = itemView.findViewById(R.id.ordervariantrow_descr);
            priceText = itemView.findViewById(R.id.ordervariantrow_price);
            plusButton = itemView.findViewById(R.id.ordervariantrow_btnplus);
            minusButton = itemView.findViewById(R.id.ordervariantrow_btnminus);
            mainLayout = itemView.findViewById(R.id.ordervariantrow_llMain);

            SpUtility.setTextColorRecursive(mainLayout, getSecondaryColor());

            Drawable drawable = minusButton.getDrawable();
            drawable.setColorFilter(getPrimaryColor(), PorterDuff.Mode.SRC_ATOP);
            minusButton.setImageDrawable(drawable);

            drawable = plusButton.getDrawable();
            drawable.setColorFilter(getPrimaryColor(), PorterDuff.Mode.SRC_ATOP);
            plusButton.setImageDrawable(drawable);
        }

        public void bind(OrderVariant variant, int position)
        {
            // The parent is looked up by the product code stamped in buildItems. The name and base
            // price come from the product, and the rest from the variant.
            OrderProduct product = OrderVariantAdapter.getOrder(OrderVariantAdapter.this).findItem(variant.getProductCode());
            quantityText.setText(String.valueOf(variant.getQuantity()));
            nameText.setText(product.getProductName());
            currencyText.setText(Utility.getCurrency(getContext(OrderVariantAdapter.this)));
            descrText.setText(variant.getDescription());
            // The shown price is the base price plus the variant's extra price, both in cents; for
            // example 500 + 150 gives formatBigIntegerCents(650).
            String price = SpUtility.formatBigIntegerCents(product.getBasePrice().add(variant.getExtraPrice()));
            priceText.setText(price);

            minusButton.setVisibility(variant.getQuantity() < 1 ? View.INVISIBLE : View.VISIBLE);
            quantityLayout.setVisibility(variant.getQuantity() < 1 ? View.INVISIBLE : View.VISIBLE);

            minusButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    variant.decrement();
                    // A variant that reaches 0 is removed from its product, and the whole list is
                    // refreshed because every row after it moves up by one. Otherwise only this
                    // row's quantity is updated.
                    if (variant.getQuantity() == 0)
                    {
                        OrderVariantAdapter.getOrder(OrderVariantAdapter.this).findItem(variant.getProductCode())
                                .removeVariant(variant.getCode());
                        refreshItems(OrderVariantAdapter.this);
                        notifyDataSetChanged();
                    }
                    else
                    {
                        refreshItems(OrderVariantAdapter.this);
                        notifyItemChanged(position, "CHANGED_QUANTITY");
                    }
                    // The listener gets the parent product rather than the variant, looked up
                    // again by code.
                    getListener(OrderVariantAdapter.this).onItemClick(getOrder(OrderVariantAdapter.this).findItem(variant.getProductCode()), position);
                }
            });

            plusButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    variant.increment();
                    // items2 is rebuilt so that it matches the product's variants before this row
                    // is notified.
                    refreshItems(OrderVariantAdapter.this);
                    notifyItemChanged(position, "CHANGED_QUANTITY");
                    getListener(OrderVariantAdapter.this).onItemClick(getOrder(OrderVariantAdapter.this).findItem(variant.getProductCode()), position);
                }
            });
        }

        public void bindPayload(OrderVariant variant, int position, List<Object> payloads)
        {
            if (!payloads.isEmpty() && payloads.get(0) instanceof String && payloads.get(0).equals("CHANGED_QUANTITY"))
            {
                // Only the quantity text changes. Visibility is left alone because a variant that
                // drops to zero is removed by the full refresh above, not redrawn.
                quantityText.setText(variant.getQuantityText());
            }
            else
            {
                bind(variant, position);
            }
        }
    }
}
