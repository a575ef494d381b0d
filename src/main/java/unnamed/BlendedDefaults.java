/*
 * Holds a key computed by KeyHolder.keyOf from the name "blended".
 */
package unnamed;

public abstract class BlendedDefaults extends KeyHolder {

    public static final long blendedKey = KeyHolder.keyOf("blended");
}
