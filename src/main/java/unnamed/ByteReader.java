/*
 * Declares a single method for reading up to length bytes into a buffer starting at offset.
 */
package unnamed;

public interface ByteReader
{
    int read(byte[] buffer, int offset, int length);
}
