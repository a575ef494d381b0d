/*
 * Checks that preference stores keep their values across instances. Video settings written by one
 * DataStore are read back by a new one over the same file. Saving a session and clearing user data
 * also clears the stored user row. A DanDanPlay episode written through one instance is read by
 * another that shares the same DataStore, until a fetch time is recorded for it.
 */
package cyc.data.datastore

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import cyc.core.network.AuthSession
import cyc.data.database.entity.UserEntity
import cyc.data.domain.DanDanPlayEpisode
import cyc.data.domain.DanmakuDisplayArea
import cyc.data.domain.VideoId
import cyc.data.getDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import top.calmetra.cycapp.AppHostRule
import unnamed.StoreHolder

/** The preferences stores over their files, after the app's start. */
@RunWith(RobolectricTestRunner::class)
class DataStoreTest {
    @get:Rule(order = 0)
    val host = AppHostRule()

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun videoSettingSurvivesRestart() = runBlocking {
        val file = app.preferencesDataStoreFile("video_preferences")
        // The first store gets a scope of its own so that it can be shut down before the second
        // store opens, because DataStore does not allow two active instances over one file.
        val firstRun = CoroutineScope(Dispatchers.IO + SupervisorJob())
        VideoDataStore(PreferenceDataStoreFactory.create(scope = firstRun) { file }).apply {
            setPlaybackSpeed(1.5f)
            setDanmakuDisplayArea(DanmakuDisplayArea(2))
        }
        // Cancelling and joining the job ends the first store's scope, which leaves the store
        // created next as the only active one over the file.
        firstRun.coroutineContext[kotlinx.coroutines.Job]!!.cancelAndJoin()

        // A new store over the same file, as after the app starts again.
        val restarted = VideoDataStore(PreferenceDataStoreFactory.create { file })
        withTimeout(5_000) {
            // The predicate skips a 1f rate or a default area, so a value emitted before the file
            // is read does not end the wait. The timeout fails the test if the saved values never
            // arrive.
            assertEquals(1.5f, restarted.rate.first { it != 1f })
            assertEquals(DanmakuDisplayArea(2), restarted.danmakuDisplayArea.first { it != DanmakuDisplayArea.default() })
        }
    }

    @Test
    fun sessionIsSavedAndClearedWithTheStoredUser() = runBlocking {
        val store = StoreHolder.get()
        store.saveUserInfo(7, "token")
        assertEquals(AuthSession(7, "token"), store.dataFlow().first())

        val users = getDatabase().userDao
        val user = UserEntity(7, "u", "n", "e@x", "", "token", UserEntity.UserGroupEntity(1, "vip", 0))
        users.upsert(user)
        // The second upsert uses the same id, 7, so it replaces the first row and only the renamed
        // user is observed.
        users.upsert(user.copy(nickname = "renamed"))
        assertEquals(user.copy(nickname = "renamed"), users.observeUser().first())
        // This call has to drop both the session and the stored user, as the two checks after it
        // confirm.
        store.clearUserData()
        assertTrue(store.dataFlow().first().isGuest)
        assertEquals(null, users.observeUser().first())
    }

    @Test
    fun dandanPlayEpisodeIsStoredAndRecentFetchesHoldItBack() = runBlocking {
        val file = PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("dandanplay_preferences") }
        val video = VideoId(42)
        val episode = DanDanPlayEpisode(1, "Anime", 10001, "EP1", "tv", "TV")
        DanDanPlayDataStore(file).apply {
            saveEpisode(video, 0, episode)
            saveEnabled(video, false)
        }

        // A new instance has empty caches, so these come from the file.
        val store = DanDanPlayDataStore(file)
        // Both instances wrap one DataStore object, so no second store is opened over the file.
        assertEquals(episode, store.getEpisodeInfo(video, 0))
        assertFalse(store.isEnabled(video))
        store.recordFetchTime(video, 0)
        // After a fetch time is recorded for episode 0, this returns null even though the episode
        // is still saved.
        assertNull(store.getEpisodeInfo(video, 0))
    }
}
