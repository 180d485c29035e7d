/*
 * Holds a buffer, extra bytes and a long offset that starts at zero.
 */
package unnamed;

class DataChunk
{
	public long offset;
	public byte[] buffer;
	public byte[] extra;

	DataChunk()
	{
		this.offset = 0L;
	}
}
