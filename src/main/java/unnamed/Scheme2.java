package unnamed;

/**
 * URL scheme of a request.
 */
enum Scheme2 {
	HTTP, HTTPS, UNKNOWN
}
