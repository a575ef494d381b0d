/*
 * Subclasses supply transform; transformer casts its input to String and calls it.
 */
package unnamed;

public abstract class StringTransform {

    public final Transformer transformer = input -> transform((String) input);

    public abstract String transform(String input);
}
