/*
 * Builds the option list for choosing one variant of a product. setProduct creates a new
 * OrderVariant carrying the product's code, adds clones of the product's variant groups to it, and
 * flattens those groups into title rows, each followed by its options. Tapping an option makes its
 * group select it, rebuilds and redraws every row, then calls the click listener with a null view.
 * setProduct must run before the adapter is displayed, because getItemCount reads rows without a
 * null check. getVariant and allSelected expose the variant being built.
 */
package app.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.VariantOptionValueRowBinding;

import app.order.model.OrderProduct;
import app.order.model.OrderVariant;
import app.order.model.SelectableItem;
import app.order.model.VariantGroup;
import app.order.model.VariantOption;

import app.ui.BaseActivity;
import app.ui.Logger;
import app.ui.Utility;

import it.nbf.piazzabm.R;

import java.util.LinkedList;
import java.util.List;

public class VariantSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    BaseActivity context;
    private View.OnClickListener clickListener;

    private List<SelectableItem> rows;
    /**
     * The variant under construction. setProduct replaces it, and option taps change its groups.
     */
    OrderVariant variant;
    OrderProduct selectedProduct;

    static View.OnClickListener getClickListener(VariantSelectAdapter ca) { return ca.clickListener; }
    static void refreshRows(VariantSelectAdapter ca) { ca.rebuildRows(); }

    public VariantSelectAdapter(BaseActivity context)
    {
        this.context = context;
    }

    /**
     * Re-flattens the variant and redraws every row, because selecting one option can change the
     * check marks of the other options in its group.
     */
    private void rebuildRows()
    {
        rows = flattenRows(variant);
        this.notifyDataSetChanged();
    }

    // Lists each group followed by its options, tagging every option with its group index
    private List<SelectableItem> flattenRows(OrderVariant variant)
    {
        List<VariantGroup> groups = variant.getGroups();
        List<SelectableItem> res = new LinkedList<>();
        for (int i = 0; i < groups.size(); i++)
        {
            res.add(groups.get(i));
            List<VariantOption> opts = groups.get(i).getOptions();
            for (int j = 0; j < opts.size(); j++)
            {
                // The group index lets an option's tap find its group in variant.getGroups(); it
                // is reassigned on every flatten.
                opts.get(j).setGroupIndex(i);
                res.add(opts.get(j));
            }
        }
        return res;
    }

    public void refresh()
    {
        notifyDataSetChanged();
    }

    public OrderVariant getVariant()
    {
        return this.variant;
    }

    /**
     * True only when every group reports itself complete; a variant with no groups counts as
     * complete.
     */
    public boolean allSelected()
    {
        for (VariantGroup g : variant.getGroups())
        {
            if (!g.isComplete()) return false;
        }
        return true;
    }

    public VariantSelectAdapter setClickListener(View.OnClickListener listener)
    {
        this.clickListener = listener;
        return this;
    }

    public VariantSelectAdapter setProduct(OrderProduct product)
    {
        this.selectedProduct = product;
        this.variant = new OrderVariant().setProductCode(product.getCode());
        for (VariantGroup group : product.getVariantGroups())
        {
            // The variant gets group.clone() results rather than the product's own group objects.
            variant.addGroup(group.clone());
        }

        this.rows = flattenRows(variant);
        return this;
    }

    @Override
    public int getItemCount()
    {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Group rows are type 1; every other row is type 2 and is bound as a VariantOption.
        return (rows.get(position) instanceof VariantGroup) ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        final int viewType = getItemViewType(position);

        if (viewType == 1)
        {
            SectionTitleHolder h = (SectionTitleHolder) holder;
            h.bind(rows.get(position), position);
        }
        else
        {
            VariantOptionHolder h = (VariantOptionHolder) holder;
            h.bind((VariantOption) rows.get(position), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == 1) return new SectionTitleHolder(parent);
        else
        {
            VariantOptionValueRowBinding binding = VariantOptionValueRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new VariantOptionHolder(binding);
        }
    }

    public static class SectionTitleHolder extends RecyclerView.ViewHolder
    {
        TextView titleText;

        public SectionTitleHolder(ViewGroup parent)
        {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.simpletitlerow_layout, parent, false));
            titleText = itemView.findViewById(R.id.simpletitlerow_txt);
        }

        public void bind(SelectableItem item, int position)
        {
            this.titleText.setText(item.getText());
        }
    }

    public class VariantOptionHolder extends RecyclerView.ViewHolder
    {
        VariantOptionValueRowBinding binding;

        public VariantOptionHolder(VariantOptionValueRowBinding binding)
        {
            super((View) binding.getRoot());
            this.binding = binding;

            // Colouring failures are only logged, and the row is still created.
            try
            {
                binding.txt.setTextColor(context.getTextColor());
                binding.txtPrice.setTextColor(context.getTextColor());
                binding.spunta.setColorFilter(context.getButtonColor());
                binding.spunta.setVisibility(View.INVISIBLE);
            }
            catch (Exception ex)
            {
                Logger.warn("SP_VariantSelectAdapter", ex.toString());
            }
        }

        public void bind(final VariantOption option, int position)
        {
            binding.txt.setText(option.getText());
            if (option.isExtra())
            {
                binding.txtPrice.setVisibility(View.VISIBLE);
                // An extra price is shown as "+ ", the currency, a space and then the option's
                // extra price as text.
                String txt = "+ " + Utility.getCurrency(context) + " ";
                binding.txtPrice.setText(txt + option.getExtraPrice());
            }
            else
            {
                binding.txtPrice.setVisibility(View.GONE);
            }
            // The check mark shows when the option reports itself enabled, and stays invisible
            // otherwise.
            binding.spunta.setVisibility(option.isEnabled() ? View.VISIBLE : View.INVISIBLE);

            binding.container.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The group decides how the tap changes its selection. All rows are then
                    // rebuilt, and the listener is called with null, so it must not rely on the
                    // view argument.
                    variant.getGroups().get(option.getGroupIndex()).select(option);
                    VariantSelectAdapter.refreshRows(VariantSelectAdapter.this);
                    clickListener.onClick(null);
                }
            });
        }
    }
}
