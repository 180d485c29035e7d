/*
 * Declares a named lookup that maps a host, optionally with a DNS string, to an int result.
 */
package unnamed;

public interface Lookup {

     String getName();

     int lookup(String host);

     int lookup(String host, String dns);

}
