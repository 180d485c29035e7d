/*
 * Marks a message load as a refresh (NEW) or a load-more page (OLD).
 */
package unnamed;

public enum LoadType {
    NEW, OLD
}
