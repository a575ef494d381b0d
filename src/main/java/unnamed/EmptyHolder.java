/*
 * Holds one shared instance of this otherwise empty class.
 */
package unnamed;

public final class EmptyHolder {
   public static final EmptyHolder INSTANCE = new EmptyHolder();
}
