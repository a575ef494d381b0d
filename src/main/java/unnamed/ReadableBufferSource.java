/*
 * Extends ByteSource with single-value reads, bulk reads into a ByteSink or byte array, buffering
 * checks and a peek view.
 */
package unnamed;

public interface ReadableBufferSource extends ByteSource {
    long readAll(ByteSink sink);

    byte readByte();

    int readInt();

    long readLong();

    short readShort();

    void require(long byteCount);

    void readFully(ByteSink sink, long byteCount);

    int read(byte[] buffer, int start, int end);

    boolean request(long byteCount);

    boolean exhausted();

    ReadBuffer getBuffer();

    ReadableBufferSource peek();
}
