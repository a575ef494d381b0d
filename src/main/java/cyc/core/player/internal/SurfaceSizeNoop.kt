/*
 * Callback that does nothing, usable as onComplete when no follow-up is needed.
 */
package cyc.core.player.internal

internal object SurfaceSizeNoop : () -> Unit {
    override fun invoke() {}
}
