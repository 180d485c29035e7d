/*
 * A callback that takes three int arguments and returns nothing.
 */
package unnamed;

public interface IntTripleCallback
{
    public void apply (int i, int j, int k);
}
