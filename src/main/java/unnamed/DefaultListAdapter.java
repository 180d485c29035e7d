/*
 * ActivityListAdapter built with a null activity, so getActivity returns null.
 */
package unnamed;

/**
 * 
 * 去掉activity属性的ActivityListAdapter
 */
public abstract class DefaultListAdapter extends ActivityListAdapter {
    protected DefaultListAdapter() {
        super(null);
    }
}
