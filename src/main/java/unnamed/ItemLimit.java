package unnamed;

/**
 * Which header items the stats records may carry: bit n of the mask allows item n (see
 * ReportFileStore.filterHeader; 12 is the terminate records). A cleared bit removes that item.
 */
public class ItemLimit {

    private final long mask;

    public ItemLimit(long mask) {
        this.mask = mask;
    }

    /** True when item {@code index} may be sent. */
    public boolean isAllowed(int index) {
        return StatSdkHelper.hasFlag(mask, index);
    }

    /** Same as {@link #isAllowed(int)}: the mask contains item {@code index}. */
    public boolean contains(int index) {
        return isAllowed(index);
    }
}
