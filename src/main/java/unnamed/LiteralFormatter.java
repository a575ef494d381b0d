/*
 * Formatter part that always writes a fixed literal, whatever value is being formatted.
 */
package unnamed;

import kotlinx.datetime.internal.format.formatter.FormatterStructure;

public final class LiteralFormatter implements FormatterStructure {
    public final String literal;

    public LiteralFormatter(String literal) {
        this.literal = literal;
    }

    @Override
    public void b(Object value, Appendable appendable, boolean flag) {
        try {
            appendable.append(this.literal);
        } catch (Throwable throwable) {
            // An IOException from Appendable.append escapes unchanged instead of being wrapped in
            // a RuntimeException.
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
