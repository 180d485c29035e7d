/*
 * Enum with one constant, LIGHT.
 */
package unnamed;

public enum Theme {
    LIGHT
}
