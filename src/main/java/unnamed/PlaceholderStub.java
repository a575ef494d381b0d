/*
 * Holds one static noOp method with an empty body.
 */
package unnamed;

public abstract class PlaceholderStub {
    public static void noOp() {
    }
}
