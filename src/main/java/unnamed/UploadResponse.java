package unnamed;

/**
 * Answer of an {@link HttpUploader} upload: the HTTP status (as {@code code} and
 * {@code statusCode}, -1 when no answer came) and the body text ({@code message}).
 */
public class UploadResponse {
	public int code = -1;
	public int statusCode = -1;
	public String message;

	@Override
	public String toString() {
		return "UploadResponse{code=" + code + ", message=" + message + "}";
	}
}
