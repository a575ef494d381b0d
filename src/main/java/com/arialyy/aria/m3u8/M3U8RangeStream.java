/*
 * Copies a window of an input stream to an output. skipFully first discards the leading bytes.
 * copy then moves data in reads no larger than the buffer. An optional CopyObserver can stop the
 * copy before each read, act on each chunk before it is written, and count it afterwards.
 */
package com.arialyy.aria.m3u8;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Preconditions;

/**
 * Range-aware copying with explicit insufficient-data and observation semantics.
 */
final class M3U8RangeStream {
  private M3U8RangeStream() {
  }

  /**
   * Copies up to {@code maxBytes} bytes (or everything if -1) after skipping {@code skipBytes}.
   * Returns {@code false} if the observer stopped the copy early.
   */
  public static boolean copy(InputStream input, OutputStream output, long skipBytes, long maxBytes,
      byte[] buffer, CopyObserver observer) throws IOException {
    if (skipBytes < 0) {
      Preconditions.fail("skipBytes cannot be negative");
    }
    if (maxBytes == 0 || maxBytes < -1) {
      Preconditions.fail("maxBytes must be positive or -1");
    }
    if (buffer.length == 0) {
      Preconditions.fail("buffer cannot be empty");
    }
    // Skipping happens before the observer is first asked, so a copy that is stopped at once has
    // still consumed the skipped bytes.
    skipFully(input, skipBytes);
    long remaining = maxBytes;
    while (observer == null || observer.shouldContinue()) {
      int read = buffer.length;
      if (remaining >= 0) {
        if (remaining == 0) {
          return true;
        }
        // The cast cannot overflow because the value is at most buffer.length. For example,
        // remaining 100 with a 4096-byte buffer reads at most 100 bytes.
        read = (int) Math.min(read, remaining);
      }
      int copied = input.read(buffer, 0, read);
      // End of input is an error only while a bounded copy still needs bytes; with -1 it ends the
      // copy normally.
      if (copied < 0) {
        if (remaining > 0) {
          throw new EOFException("Resource ended before the requested byte range");
        }
        return true;
      }
      if (observer != null) {
        observer.beforeCopy(copied);
      }
      output.write(buffer, 0, copied);
      if (observer != null) {
        observer.onCopied(copied);
      }
      if (remaining >= 0) {
        remaining -= copied;
      }
    }
    return false;
  }

  private static void skipFully(InputStream input, long byteCount) throws IOException {
    long remaining = byteCount;
    while (remaining > 0) {
      // skip may return 0 before end of input, so one byte is read to tell a stall from the end.
      long skipped = input.skip(remaining);
      if (skipped > 0) {
        remaining -= skipped;
        continue;
      }
      if (input.read() < 0) {
        throw new EOFException("Resource ended before the requested byte range");
      }
      remaining--;
    }
  }

  public interface CopyObserver {
    void beforeCopy(int bytesToCopy) throws IOException;

    void onCopied(int copiedBytes);

    boolean shouldContinue();
  }
}
