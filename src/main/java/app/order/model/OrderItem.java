/*
 * Keeps a row's ordered count, starting from zero and moved one step at a time; the ItemList.Item
 * activate and deactivate hooks do nothing.
 */
package app.order.model;

import app.ads.ItemList;

/**
 * A row of the order list with the quantity ordered: a product (or section title) or one of its
 * variant lines.
 */
public abstract class OrderItem implements ItemList.Item {
    int quantity = 0;

    public int getQuantity() { return quantity; }

    public String getQuantityText() { return String.valueOf(quantity); }

    public void increment() { quantity++; }

    public void decrement() { quantity--; }

    @Override
    public void activate() { }

    @Override
    public void deactivate() { }
}
