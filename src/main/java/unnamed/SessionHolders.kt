/*
 * Each accessor is a function or getter that reads DataStoreHolder.userDataStore at every call
 * instead of caching it, so all of them return whatever that holder holds at that moment.
 * AuthRepository alone exposes the store's authSession flow instead of the store itself.
 */
package unnamed

import cyc.core.network.AuthSession
import cyc.legacy.data.datastore.UserDataStore
import kotlinx.coroutines.flow.StateFlow

/*
 * The signed-in session lives in one store, [DataStoreHolder.userDataStore]; each name below is a
 * way the callers reach it.
 */

fun userStore(): UserDataStore = DataStoreHolder.userDataStore

fun getUserDataStore(): UserDataStore = DataStoreHolder.userDataStore

object StoreHolder {
    fun get(): UserDataStore = DataStoreHolder.userDataStore
}

object SessionStore {
    fun getInstance(): UserDataStore = DataStoreHolder.userDataStore
}

object SessionHolder {
    fun getInstance(): UserDataStore = DataStoreHolder.userDataStore
}

object SessionRepository {
    fun getInstance(): UserDataStore = DataStoreHolder.userDataStore
}

object AuthStore {
    fun getInstance(): UserDataStore = DataStoreHolder.userDataStore
}

object AuthManager {
    fun getInstance(): UserDataStore = DataStoreHolder.userDataStore
}

object AuthRepository {
    val session: StateFlow<AuthSession> get() = DataStoreHolder.userDataStore.authSession
}
