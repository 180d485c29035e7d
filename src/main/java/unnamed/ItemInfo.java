/*
 * Mutable holder for one item's name, value, count, selection and ranking fields.
 */
package unnamed;

public class ItemInfo {
    public int count;
    public String name;
    public boolean selected;
    public int rank = 0;
    public int type = 0;
    public String value;
    public int level = 0;
}
