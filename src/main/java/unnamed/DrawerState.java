/*
 * Three positions a two-step drawer can be in, from closed through half opened to fully opened.
 */
package unnamed;

public enum DrawerState {

	CLOSED,
	HALF_OPENED,
	OPENED;
	
}
