package unnamed;

/**
 * Why an image load failed: the network/IO, a picture that could not be decoded, or no url.
 */
public class ImageLoadFailReason {

    public static final int IO_ERROR = 1;
    public static final int DECODING_ERROR = 2;
    public static final int UNKNOWN = 3;

    private final int type;
    private final Throwable cause;

    public ImageLoadFailReason(int type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }

    public int getType() {
        return type;
    }

    public Throwable getCause() {
        return cause;
    }
}
