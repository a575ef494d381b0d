package com.arialyy.aria.m3u8;

import java.util.Objects;

import unnamed.Preconditions;

/**
 * A media segment of an HLS playlist.
 *
 * <p>{@link #getUri()} is returned exactly as it appears in the playlist.</p>
 */
public final class M3U8MediaSegment {
  private final String uri;
  private final ByteRange byteRange;
  private final InitializationSection initializationSection;

  public M3U8MediaSegment(String uri, ByteRange byteRange,
      InitializationSection initializationSection) {
    // Only the URI is required; a null byte range or initialization section is accepted and means
    // none is set.
    this.uri = Objects.requireNonNull(uri, "uri cannot be null");
    this.byteRange = byteRange;
    this.initializationSection = initializationSection;
  }

  public ByteRange getByteRange() {
    return byteRange;
  }

  public InitializationSection getInitializationSection() {
    return initializationSection;
  }

  public String getUri() {
    return uri;
  }

  /**
   * Keeps the range and initialization section unchanged; the new URI is checked for null like the
   * constructor's.
   */
  public M3U8MediaSegment withUri(String uri) {
    return new M3U8MediaSegment(uri, byteRange, initializationSection);
  }

  /**
   * A validated byte range given by a start offset and a positive length.
   */
  public static final class ByteRange {
    private final long offset;
    private final long length;

    public ByteRange(long offset, long length) {
      if (offset < 0) {
        Preconditions.fail("offset cannot be negative");
      }
      // Zero is rejected as well as negatives, since an empty range cannot be written as an HTTP
      // Range header.
      if (length <= 0) {
        Preconditions.fail("length must be positive");
      }
      this.offset = offset;
      this.length = length;
    }

    /**
     * Returns the exclusive end offset. May throw {@link ArithmeticException}.
     */
    public long getEndExclusive() {
      // Overflow throws, e.g. offset Long.MAX_VALUE with length 1.
      return Math.addExact(offset, length);
    }

    public long getLength() {
      return length;
    }

    public long getOffset() {
      return offset;
    }

    /**
     * Returns an HTTP {@code Range} header value.
     */
    public String toRequestHeader() {
      // The header's end is inclusive, so offset 100 and length 50 give "bytes=100-149".
      return String.format("bytes=%s-%s", offset, getEndExclusive() - 1);
    }
  }

  /**
   * An {@code EXT-X-MAP} initialization section.
   */
  public static final class InitializationSection {
    private final String uri;
    private final ByteRange byteRange;

    public InitializationSection(String uri, ByteRange byteRange) {
      this.uri = Objects.requireNonNull(uri, "uri cannot be null");
      this.byteRange = byteRange;
    }

    public ByteRange getByteRange() {
      return byteRange;
    }

    public String getUri() {
      return uri;
    }
  }
}
