package cyc.core.network

import unnamed.ValueProvider

/** Gives the network layer the session whose token the calls that need one carry. */
fun interface AuthProvider {
    suspend fun session(): AuthSession
}

private var valueProvider: ValueProvider? = null

/** Sets where the current session comes from; AuthProvider.fromValueProvider reads it. */
fun setValueProvider(provider: ValueProvider) {
    valueProvider = provider
}

/** The AuthProvider that answers with the value provider's session, or a guest before one is set. */
fun valueProviderAuth(): AuthProvider = AuthProvider { valueProvider?.get() ?: AuthSession() }
