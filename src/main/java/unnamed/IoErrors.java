/*
 * Throws an IOException whose message is message, position and suffix joined, e.g. "at " and 7
 * give "at 7".
 */
package unnamed;

import java.io.IOException;

public final class IoErrors {
   public static void throwIOExceptionWith(String message, int position, Object suffix) throws IOException {
      throw new IOException(new StringBuilder(message).append(position).append(suffix).toString());
   }
}
