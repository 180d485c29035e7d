/*
 * Records which tier produced a card; only DEFAULT (network) cards are saved.
 */
package unnamed;

public enum CardSource {
	DEFAULT,
	CACHE,
	DATABASE
}
