/*
 * Fold states of the view: two at rest and two set while an animation runs.
 */
package unnamed;

public enum FoldState {
    FOLDED,
    UNFOLDED,
    ISFOLDING,
    ISUNFOLDING
}
