/*
 * Enumerates nine connection states; ordinal() runs from 0 for CS_IDLE to 8 for CS_DESTROY.
 */
package unnamed;

enum ConnectionState {
	CS_IDLE,CS_SYN_SENT,CS_CONNECTED,CS_CONNECTED_FULL,CS_GOT_FIN,CS_DESTROY_DELAY,CS_FIN_SENT,CS_RESET,CS_DESTROY
}
