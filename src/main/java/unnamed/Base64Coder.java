/*
 * Holds the output buffer and the count of bytes written into it, shared by the coder state
 * objects.
 */
package unnamed;

abstract class Base64Coder {
    public byte[] buffer;
    public int bufferPos;

    Base64Coder() {
    }
}
