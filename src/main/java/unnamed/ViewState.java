/*
 * Lists four display states: normal, error, empty and loading.
 */
package unnamed;

public enum ViewState {
	NORMAL, ERROR, EMPTY, LOADING
}
