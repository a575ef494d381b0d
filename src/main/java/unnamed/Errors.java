/*
 * Throws IllegalArgumentException with message and arg concatenated as text.
 */
package unnamed;

public final class Errors {
   public static void throwIllegalArgument(Object message, Object arg) {
      throw new IllegalArgumentException("" + message + arg);
   }
}
