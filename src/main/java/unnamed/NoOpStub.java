/*
 * Holds one static method whose call does nothing.
 */
package unnamed;

public abstract class NoOpStub {
    public static void doNothing() {
    }
}
