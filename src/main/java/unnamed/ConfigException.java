/*
 * Checked exception whose sole constructor is private, so only this class can create one.
 */
package unnamed;

class ConfigException
        extends Exception {
    private ConfigException() {
    }
}
