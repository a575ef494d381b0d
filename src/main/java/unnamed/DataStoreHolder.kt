package unnamed

import android.app.Application
import cyc.data.datastore.DanDanPlayDataStore
import cyc.data.datastore.VideoDataStore
import cyc.legacy.data.datastore.AppDataStore
import cyc.legacy.data.datastore.UserDataStore

/** [ApplicationHolder.application] under the name PreferenceStores reads it by. */
object AppHolder {
    fun application(): Application = ApplicationHolder.application
}

/** Holds the one store over each preferences file that the app reads through a class. */
object DataStoreHolder {
    val videoDataStore: VideoDataStore by lazy { VideoDataStore(PreferenceStores.videoDataStore2) }
    val userDataStore: UserDataStore by lazy { UserDataStore(PreferenceStores.userDataStore2) }
    val appDataStore: AppDataStore by lazy { AppDataStore(PreferenceStores.appDataStore2) }
    val danDanPlayDataStore: DanDanPlayDataStore by lazy { DanDanPlayDataStore(PreferenceStores.dandanPlayDataStore2) }
}

/** [DataStoreHolder] under the name the DanDanPlay toggle reads its store by. */
typealias AppContainer = DataStoreHolder

/** The player settings store, [DataStoreHolder.videoDataStore]. */
val videoDataStore: VideoDataStore get() = DataStoreHolder.videoDataStore

fun videoDataStore(): VideoDataStore = DataStoreHolder.videoDataStore
