package unnamed

import cyc.core.network.AuthSession

/** Supplies the current session to the network layer (cyc.core.network.setValueProvider). */
interface ValueProvider {
    suspend fun get(): AuthSession
}
