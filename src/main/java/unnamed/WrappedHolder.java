/*
 * Holds one Payload, set in the constructor and never reassigned.
 */
package unnamed;

public final class WrappedHolder {
    public final Payload wrapped;

    public WrappedHolder(Payload wrapped) {
        this.wrapped = wrapped;
    }
}
