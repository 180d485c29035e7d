/*
 * Four states of one check row, drawn by CheckListAdapter.bindStatus.
 */
package unnamed;

public enum CheckStatus {
	WATI,CHECKING,PASS,EXCEPTION
}
