/*
 * Throws an IOException carrying message and cause. The undeclared rethrow lets throwIOException
 * raise this checked exception without a throws clause.
 */
package unnamed;

import java.io.IOException;

public final class IoExceptions {
   public static void throwIOException(String message, Throwable cause) {
      try {
         throw new IOException(message, cause);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
