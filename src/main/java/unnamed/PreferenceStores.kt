/*
 * Declares five Preferences DataStores, each under its own name, and exposes each one two ways.
 * The first is a read function that takes any Context. The second is a getter that uses the
 * application context from AppHolder. The public delegates can also be reached directly, while the
 * private Context extensions each bind one of them.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

object PreferenceStores {
    val userPreferencesDataStore = preferencesDataStore(name = "user_preferences")
    val searchPreferencesDataStore = preferencesDataStore(name = "search_preferences")
    val dandanPlayPreferencesDataStore = preferencesDataStore(name = "dandanplay_preferences")
    val videoPreferencesDataStore = preferencesDataStore(name = "video_preferences")
    val appPreferencesDataStore = preferencesDataStore(name = "app_preferences")

    /**
     * Each extension delegates to one of the objects above. That object creates its store on first
     * access and returns the same instance afterwards, so every read for a given name shares a
     * single store.
     */
    private val Context.userDataStore: DataStore<Preferences> by userPreferencesDataStore
    private val Context.searchDataStore: DataStore<Preferences> by searchPreferencesDataStore
    private val Context.dandanPlayDataStore: DataStore<Preferences> by dandanPlayPreferencesDataStore
    private val Context.videoDataStore: DataStore<Preferences> by videoPreferencesDataStore
    private val Context.appDataStore: DataStore<Preferences> by appPreferencesDataStore

    fun readAppDataStore(context: Context): DataStore<Preferences> = context.appDataStore
    /**
     * This getter is recomputed on each access rather than stored. It lets callers with no Context
     * of their own reach the same store that readAppDataStore gives for the application context.
     */
    val appDataStore2
        get() = readAppDataStore(AppHolder.application().applicationContext)
    fun readDandanPlayDataStore(context: Context): DataStore<Preferences> = context.dandanPlayDataStore
    val dandanPlayDataStore2
        get() = readDandanPlayDataStore(AppHolder.application().applicationContext)
    fun readSearchDataStore(context: Context): DataStore<Preferences> = context.searchDataStore
    val searchDataStore2
        get() = readSearchDataStore(AppHolder.application().applicationContext)
    fun readUserDataStore(context: Context): DataStore<Preferences> = context.userDataStore
    val userDataStore2
        get() = readUserDataStore(AppHolder.application().applicationContext)
    fun readVideoDataStore(context: Context): DataStore<Preferences> = context.videoDataStore
    val videoDataStore2
        get() = readVideoDataStore(AppHolder.application().applicationContext)
}
