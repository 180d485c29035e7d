package unnamed;

/**
 * URL scheme of a request.
 */
enum UrlScheme {
	HTTP, HTTPS, UNKNOWN
}
