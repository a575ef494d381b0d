/*
 * A TokenType that carries text and an enabled flag, and prints itself with a "Markdown:" prefix.
 */
package unnamed;

public class MarkdownText extends TokenType {

    public final boolean enabled;

    public MarkdownText(String text, boolean enabled) {
        super(text);
        this.enabled = enabled;
    }

    public MarkdownText(String text, boolean enabled, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask means enabled was omitted, so it becomes false; marker is ignored.
        this(text, (mask & 2) != 0 ? false : enabled);
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public String toString() {
        return "Markdown:" + super.toString();
    }
}
