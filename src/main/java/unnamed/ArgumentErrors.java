/*
 * Appends value and detail straight after message with no separator, then always throws
 * IllegalArgumentException; "bad ", 3, "!" gives "bad 3!".
 */
package unnamed;

public final class ArgumentErrors {
    public static void failWithDetails(String message, int value, Object detail) {
        String text = new StringBuilder(message).append(value).append(detail).toString();
        throw new IllegalArgumentException(text);
    }
}
