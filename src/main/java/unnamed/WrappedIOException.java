/*
 * Checked exception that carries an IOException as its cause; it is not itself an IOException, so
 * catch (IOException) blocks do not catch it.
 */
package unnamed;

import java.io.IOException;

class WrappedIOException extends Exception {

    private static final long serialVersionUID = 1L;

    public WrappedIOException(IOException exception) {
        super(exception);
    }
}
