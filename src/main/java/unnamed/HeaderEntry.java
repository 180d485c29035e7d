package unnamed;

/**
 * One "name: value" line of an HTTP header parsed by {@link HttpHeader}.
 */
class HeaderEntry {
    String name;
    String value;
}
