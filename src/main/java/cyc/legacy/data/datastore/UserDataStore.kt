/*
 * Keeps the signed-in user's id and token in a preferences DataStore and exposes them as session
 * flows. authSession maps each preferences snapshot to an AuthSession held in an eagerly shared
 * StateFlow, and several accessors return that same flow. getAuthSession instead combines
 * getUserId and getToken, which put -1 and an empty string in place of missing keys. Writes go
 * through saveUserInfo and clearUserData, and each change reaches every flow.
 */
package cyc.legacy.data.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import cyc.core.foundation.Logger
import cyc.core.network.AuthSession
import cyc.data.getDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking

class UserDataStore(
    private val dataStore: DataStore<Preferences>,
) {
    companion object {
        private val USER_ID_KEY = intPreferencesKey("user_id")
        private val TOKEN_KEY = stringPreferencesKey("user_token")
    }

    /**
     * A StateFlow of the AuthSession stored in the preferences.
     * The initial value is read synchronously when the store is created.
     */
    val authSession: StateFlow<AuthSession> =
        dataStore.data
            .mapNotNull { preferences ->
                AuthSession(
                    userId = preferences[USER_ID_KEY],
                    token = preferences[TOKEN_KEY],
                ).also<AuthSession> { authSession ->
                    Logger.d("UserDataStore", "Loaded AuthSession for userId: ${preferences[USER_ID_KEY]}")
                }
            }.flowOn(Dispatchers.IO)
            .run {
                // Blocks the constructing thread until DataStore emits its first snapshot, so the
                // StateFlow starts from stored values rather than a placeholder.
                val initialValue = runBlocking { first() }
                Logger.d("UserDataStore", "Loaded initial AuthSession for userId: ${initialValue.userId}")
                // Eagerly starts collecting at once, so value follows later preference writes even
                // before anyone collects it.
                stateIn(
                    scope = MainScope(),
                    started = SharingStarted.Eagerly,
                    initialValue = initialValue,
                )
            }

    /** [authSession] under the names its holders' callers use. */
    val session: StateFlow<AuthSession> get() = authSession
    val sessionFlow: StateFlow<AuthSession> get() = authSession
    fun sessionFlow(): Flow<AuthSession> = authSession
    /**
     * Unlike the aliases above, this goes through getAuthSession, so missing keys arrive as -1 and
     * "" rather than null.
     */
    fun dataFlow(): Flow<AuthSession> = getAuthSession()

    /** The signed-in user's id, null for a guest. */
    fun serverIdFlow(): Flow<Int?> = authSession.map { session -> session.userId?.takeUnless { session.isGuest } }

    suspend fun saveToken(userId: Int, token: String) = saveUserInfo(userId, token)

    suspend fun clearSession() = clearUserData()

    fun getAuthSession(): Flow<AuthSession> =
        combine(getUserId(), getToken()) { userId, token ->
            AuthSession(userId, token)
        }

    /**
     * With no stored id this emits -1; for example, before any saveUserInfo call it emits -1 once.
     */
    fun getUserId(): Flow<Int> =
        dataStore.data
            .map { preferences ->
                preferences[USER_ID_KEY] ?: -1
            }.flowOn(Dispatchers.IO)

    fun getToken(): Flow<String> =
        dataStore.data
            .map { preferences ->
                preferences[TOKEN_KEY] ?: ""
            }

    suspend fun saveUserInfo(
        userId: Int,
        token: String,
    ) {
        // Both keys change in one edit transaction, so no observer sees a new id paired with an
        // old token.
        dataStore.edit { preferences ->
            preferences[USER_ID_KEY] = userId
            preferences[TOKEN_KEY] = token
        }
    }

    suspend fun clearUserData() {
        // Keys are set rather than removed, so afterwards authSession reports userId -1 and an
        // empty token, not null. The database is cleared only once this edit completes.
        dataStore.edit { preferences ->
            preferences[USER_ID_KEY] = -1
            preferences[TOKEN_KEY] = ""
        }
        // Also wipe the locally stored user data
        getDatabase().userDao.clear()
    }
}
