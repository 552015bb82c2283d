/*
 * Lets groups and options sit in one list, each giving the text shown for it.
 */
package app.order.model;

/**
 * A row of the variant choice list: a variant group (shown as a title) or one of its options.
 */
public interface SelectableItem {
    String getText();
}
