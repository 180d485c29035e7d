/*
 * Parses the header block of an HTTP response held in a char buffer and exposes the values needed
 * to read the body that follows. parse finds the blank line that ends the header and checks the
 * status line. It stores each "name: value" line in headers, then parseHeaders copies selected
 * headers into typed fields. A Cookie header can also set the length and range fields through
 * parseCookie. A parse that finds a header end resets every field except host, which setHost
 * supplies so a relative Location can be made absolute.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class HttpHeader {
	private long contentLength;
	private long rangeStart;
	private long rangeEnd;
	private String contentType;
	private String transferEncoding;
	private String contentEncoding;
	/**
	 * Offset just past the CRLFCRLF, where the body starts; 0 whenever the last parse failed or
	 * has not run.
	 */
	private int headerEnd;
	private boolean hasContentLength;
	private boolean keepAlive;
	private boolean parsed = false;
	private boolean hasRange;
	/**
	 * Raw header entries in arrival order; duplicate names are all kept, which collectHeader
	 * relies on.
	 */
	private Vector<HeaderEntry> headers = new Vector();
	private String location;
	private String sessionCookie;
	private String host;
	private String cookie;
	private String connection;
	private String lastModified;
	private String server;
	/**
	 * Stays 0 until a status line yields a positive number.
	 */
	private int statusCode;

	public boolean isParsed() {
		return parsed;
	}

	/**
	 * 解析http协议，先进行http协议头切割，再进行子协议解析
	 */
	public boolean parse(char[] buffer, int size) {
		// result stays true when no header end is found, so an incomplete buffer returns true with
		// parsed still false. Example: "HTTP/1.1 200 OK\r\nA: b\r\n\r\n..." has CRLFCRLF at index
		// 21, giving headerEnd 25.
		boolean result = true;
		int headerEnd = 0;
		boolean found = false;

		for (int i = 0; i < size; ++i) {
			// Stops while i+3 is still inside size, so the four-character look-ahead never passes
			// the counted data; with size 4 only i=0 is checked.
			if (i > size - 4) {
				break;
			}

			if (buffer[i] == '\r' && buffer[i + 1] == '\n'
					&& buffer[i + 2] == '\r' && buffer[i + 3] == '\n') {
				headerEnd = i + 4;
				found = true;
				break;
			}
		}

		if (found) {
			// reset() clears host, so it is saved and restored around the reset for parseHeaders
			// to build absolute Location values.
			String host = this.host;
			reset();
			this.host = host;

			String strBuffer = new String(buffer);
			// The limit of 2 splits off only the status line, leaving the rest intact.
			String[] strCouple = strBuffer.split("\r\n", 2);

			// On failure the fields stay reset and parsed stays false.
			if (strCouple.length != 2 || !parseStatusLine(strCouple[0])) {
				result = false;
			} else {
				String strHeaders[] = strBuffer.split("\r\n\r\n");
				if (strHeaders.length > 0) {
					parsed = true;
					this.headerEnd = headerEnd;
				}

				String[] headerLines = strHeaders[0].split("\r\n");
				// Starts at 1 to skip the status line.
				for (int i = 1; i < headerLines.length; ++i) {
					// Any line without a colon fails the whole parse, though entries added before
					// it remain in headers.
					if (!parseHeaderLine(headerLines[i])) {
						parsed = false;
						this.headerEnd = 0;
						return false;
					}
				}

				parsed = true;
				this.headerEnd = headerEnd;

				// A non-numeric length or range value returns false and leaves parsed false.
				try {
					parseHeaders();
				} catch (NumberFormatException e) {
					parsed = false;
					this.headerEnd = 0;
					result = false;
				}

			}
		}

		return result;
	}

	/**
	 * 解析http headers中的部分键值对
	 */
	private boolean parseHeaderLine(String headerLine) {
		boolean ret = false;
		String[] couple = headerLine.split(":", 2);

		if (couple.length == 2) {
			String key = couple[0];
			String value = couple[1];

			HeaderEntry headerEntry = new HeaderEntry();
			headerEntry.name = key.trim();
			headerEntry.value = value.trim();

			this.headers.addElement(headerEntry);

			ret = true;
		}

		return ret;
	}

	/**
	 * http头第一行服务器状态行解析
	 */
	private boolean parseStatusLine(String headerStatusLine) {
		boolean ret = false;

		// Needs at least eight characters and a case-insensitive "HTTP/" prefix.
		if (headerStatusLine.length() >= "HTTP/1.1".length()
				&& headerStatusLine.toUpperCase().startsWith("HTTP/")) {
			int index = headerStatusLine.indexOf(" ");

			if (index != -1) {
				// Digits are gathered from the first space onward: leading non-digits are skipped,
				// commas are ignored, and any other character after a digit ends the number. " 200
				// OK" gives "200"; " 2,00" gives 200.
				String subStatusLine = headerStatusLine.substring(index);

				StringBuffer sbuf = new StringBuffer();
				char[] buf = subStatusLine.toCharArray();
				for (int i = 0; i < buf.length; ++i) {
					char curChar = buf[i];
					if (curChar >= '0' && curChar <= '9') {
						sbuf.append(curChar);
					} else if (curChar != ',' && sbuf.length() != 0) {
						break;
					}
				}

				try {
					// An empty or overflowing digit string throws and is caught, leaving
					// statusCode at 0 from the reset, so the method returns false.
					statusCode = Integer.parseInt(sbuf.toString());
				} catch (Exception e) {
					if (DebugFlag.enabled) {
						StringWriter sw = new StringWriter();
						e.printStackTrace(new PrintWriter(sw));
						HttpHeaderLog.log("CHttpHeader ParseHttpStatus error:"
								+ sw.toString());
					}
				}

				if (statusCode > 0) {
					ret = true;
				}
			}
		}

		return ret;
	}

	/**
	 * Strings are set to "" rather than null, so getters return empty text after a reset.
	 */
	public void reset() {
		parsed = false;
		headerEnd = 0;
		statusCode = 0;
		hasContentLength = false;
		hasRange = false;
		keepAlive = false;
		contentLength = 0;
		rangeStart = 0;
		rangeEnd = 0;
		lastModified = "";
		contentType = "";
		server = "";
		location = "";
		connection = "";
		headers.clear();
		transferEncoding = "";
		contentEncoding = "";
		cookie = "";
		sessionCookie = "";
		host = "";
	}

	/**
	 * 解析常规的头域信息
	 */
	private boolean parseHeaders() {
		// One-slot out array reused for every lookup; getHeader writes it only on a match, so s[0]
		// is read only after a true result.
		String s[] = new String[1];
		if (getHeader("Content-Length", s)) {
			// A non-numeric value throws NumberFormatException, which parse catches.
			contentLength = Long.parseLong(s[0]);
			hasContentLength = true;
		} else {
			contentLength = 0;
			hasContentLength = false;
		}

		// keepAlive is only updated when a Connection header exists; otherwise it keeps false from
		// the reset.
		if (getHeader("Connection", s)) {
			connection = s[0];
			if (s[0].equalsIgnoreCase("Keep-Alive"))
				keepAlive = true;
			else
				keepAlive = false;
		}

		// Content-Range overrides any Content-Length. Example: "bytes 0-499/1234" has its slash at
		// 11, so the total is "1234"; the first '-' is at 7, so the start is " 0"; the end is
		// "499". The result is length 1234 and range 0 to 499.
		if (getHeader("Content-Range", s)) {
			String tmp = null;
			String str_start = null;
			String str_end = null;
			int i = 0;

			int slash = s[0].lastIndexOf('/');
			if (slash != -1 && slash < s[0].length() - 1) {
				tmp = s[0].substring(slash + 1, s[0].length());
			} else {
				// Without a total after the slash, the end value runs to the end of the string.
				slash = s[0].length();
			}

			i = s[0].indexOf(' ');
			i = s[0].indexOf('-', i);
			if (i != -1) {
				str_start = s[0].substring(s[0].indexOf(' '), i);
				int j = str_start.indexOf("bytes");
				if (j != -1) {
					// Drops any "bytes" text that remains in the start piece.
					str_start = str_start.substring(j + 5);
				}

				++i;
				// "bytes 0-/1234" leaves the end null, so hasRange becomes false.
				if (i < slash) {
					str_end = s[0].substring(i, slash);
				}
			}
			if (tmp != null) {
				contentLength = Long.parseLong(tmp.trim());
				hasContentLength = true;
			} else {
				// The flag is cleared here, but contentLength keeps any value already set from
				// Content-Length.
				hasContentLength = false;
			}
			if (str_start != null && str_end != null) {
				rangeStart = Long.parseLong(str_start.trim());
				rangeEnd = Long.parseLong(str_end.trim());
				hasRange = true;
			} else {
				hasRange = false;
			}
		}

		if (getHeader("Last-Modified", s)) {
			lastModified = s[0];
		}
		if (getHeader("Location", s)) {
			int i = s[0].indexOf("#");
			if (i != -1)
				location = s[0].substring(0, i);
			else
				location = s[0];
			String tmp = location.toLowerCase();
			if (tmp.startsWith("http:") || tmp.startsWith("https:")) {
			} else {
				if (!tmp.startsWith("/")) {
					location = "/" + location;
				}

				location = "http://" + host + location;
			}
		}
		if (getHeader("Server", s)) {
			server = s[0];
		}
		if (getHeader("Content-Type", s)) {
			contentType = s[0];
		}
		if (getHeader("Transfer-Encoding", s)) {
			transferEncoding = s[0];
			// Stored in lowercase, so "Chunked" becomes "chunked"; the same holds for
			// Content-Encoding.
			transferEncoding = transferEncoding.toLowerCase();
		}
		if (getHeader("Content-Encoding", s)) {
			contentEncoding = s[0];
			contentEncoding = contentEncoding.toLowerCase();
		}
		if (getHeader("Cookie", s)) {
			cookie = s[0];

			// Runs last, so a range decoded from the cookie replaces the length and range set
			// above.
			parseCookie();
		}

		return true;
	}

	/**
	 * Needs two named cookies, each ending in ';'; a cookie at the end of the header with no
	 * trailing semicolon is not found. The first cookie's value is Base64-decoded and must contain
	 * "Content-Range: ", which is then parsed like the header. The return value is ignored by
	 * parseHeaders.
	 */
	boolean parseCookie() {
		boolean ret = false;

		String headerCookie = cookie;
		String cookieStr = cookie;

		int index = cookieStr.indexOf("PTDPCRIOP=");

		if (index == -1) {
			ret = false;
		} else {
			String myCookie = "PTDPCRIOP=";
			index += myCookie.length();

			cookieStr = cookieStr.substring(index);
			index = cookieStr.indexOf(";");
			if (index == -1) {
				ret = false;
			} else {
				String encodedRange = cookieStr.substring(0, index);
				String fmt = "OSQPXKZXC=";
				String tmpCookie = headerCookie;

				index = tmpCookie.indexOf(fmt);
				if (index == -1) {
					ret = false;
				} else {
					index += fmt.length();
					tmpCookie = tmpCookie.substring(index);

					index = tmpCookie.indexOf(";");
					if (index == -1) {
						ret = false;
					} else {
						// sessionCookie is set before decoding, so it stays set even if the later
						// steps fail.
						sessionCookie = tmpCookie.substring(0, index);

						String buffer = null;
						try {
							byte[] retData = Base64Util.decode(encodedRange);
							// Decoded bytes become text through the platform default charset.
							buffer = new String(retData);
						} catch (UnsupportedEncodingException e) {
							if (DebugFlag.enabled) {
								StringWriter sw = new StringWriter();
								e.printStackTrace(new PrintWriter(sw));
								HttpHeaderLog.log("Base64.decode exception!"
										+ sw.toString());
							}
						}

						if (buffer == null) {
							ret = false;
						} else {
							String cStr = "Content-Range: ";
							index = buffer.indexOf(cStr);

							if (index == -1) {
								ret = false;
							} else {
								index += cStr.length();
								tmpCookie = buffer.substring(index);

								String range_start = null;
								String range_end = null;
								String range_total = null;

								// Example: decoded text "Content-Range: bytes 100-199/1000" leaves
								// "bytes 100-199/1000"; this gives total 1000, start " 100" and
								// end "199". Unlike parseHeaders, no "bytes" text is stripped
								// here.
								int slash = tmpCookie.lastIndexOf('/');
								if (slash != -1 && slash < tmpCookie.length()-1) {
									range_total = tmpCookie.substring(slash+1, tmpCookie.length());
								} else {
									slash = tmpCookie.length();
								}

								index = tmpCookie.indexOf(' ');
								index = tmpCookie.indexOf('-', index);
								if (index != -1) {
									range_start = tmpCookie.substring(tmpCookie.indexOf(' '), index);
									++index;
									if (index < slash) {
										range_end = tmpCookie.substring(index, slash);
									}
								}

								if (range_total != null) {
									contentLength = Long.parseLong(range_total.trim());
									hasContentLength = true;
								} else {
									hasContentLength = false;
								}

								if (range_start != null && range_end != null) {
									// A NumberFormatException here passes up through parseHeaders
									// to the catch in parse.
									rangeStart = Long.parseLong(range_start.trim());
									rangeEnd = Long.parseLong(range_end.trim());
									hasRange = true;
								} else {
									hasRange = false;
								}

								ret = true;
							}
						}
					}
				}
			}
		}

		return ret;
	}

	private boolean getHeader(String header, String s[]) {
		// Returns the first case-insensitive match only.
		boolean find = false;
		for (int i = 0; i < headers.size(); ++i) {
			HeaderEntry headerEntry = headers.elementAt(i);
			if (header.equalsIgnoreCase(headerEntry.name)) {
				s[0] = headerEntry.value;
				find = true;
				break;
			}
		}
		return find;
	}

	public boolean collectHeader(String header, String s[]) {
		// Joins every matching value with ';'. With s[0] null, values "a=1" and "b=2" give
		// "a=1;b=2". Non-null text already in s[0] is extended with no separator before the first
		// value.
		boolean find = false;
		for (int i = 0; i < headers.size(); ++i) {
			HeaderEntry headerEntry = headers.elementAt(i);
			if (header.equalsIgnoreCase(headerEntry.name)) {
				if (find == true) {
					s[0] += ";";
				}
				if (s[0] == null) {
					s[0] = headerEntry.value;
				} else {
					s[0] += headerEntry.value;
				}
				find = true;
			}
		}
		return find;
	}

	/**
	 * Call this before parse so relative Location values resolve against this host.
	 */
	public void setHost(String host) {
		this.host = host;
	}

	public boolean hasContentLengthValue() {
		return hasContentLength;
	}

	public long getRangeStart() {
		return rangeStart;
	}

	public long getRangeEnd() {
		return rangeEnd;
	}

	public long getContentLength() {
		return contentLength;
	}

	public String getContentType() {
		return contentType;
	}

	public String getLocation() {
		return location;
	}

	public String getTransferEncoding() {
		return transferEncoding;
	}

	public String getContentEncoding() {
		return contentEncoding;
	}

	public int getHeaderEnd() {
		return headerEnd;
	}

	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * Empty unless parseCookie found both cookies.
	 */
	public String getSessionCookie() {
		return sessionCookie;
	}

}
