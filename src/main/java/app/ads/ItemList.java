/*
 * Indexed list contract whose elements expose a code and can be activated or deactivated.
 */
package app.ads;

public interface ItemList
{
    public static interface Item
    {
        public String 	getCode();

        public void 	activate();

        public void 	deactivate();
    }

    public Item get(int position);
    public int 	size();
}
