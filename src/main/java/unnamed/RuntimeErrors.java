/*
 * Always throws a RuntimeException that carries the given message.
 */
package unnamed;

public final class RuntimeErrors {
    public static void fail(String message) {
        throw new RuntimeException(message);
    }
}
