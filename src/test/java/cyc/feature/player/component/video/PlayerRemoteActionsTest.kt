package cyc.feature.player.component.video

import android.Manifest
import android.app.NotificationManager
import androidx.activity.ComponentActivity
import com.eygraber.uri.Uri
import cyc.core.player.TestMedia
import cyc.core.player.newPlayer
import cyc.core.player.waitFor
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import top.calmetra.cycapp.AppHostRule
import unnamed.MediaNotificationState

/** The notification's and the picture-in-picture window's buttons reach the player through their receivers. */
@RunWith(RobolectricTestRunner::class)
class PlayerRemoteActionsTest {
    @get:Rule(order = 0)
    val host = AppHostRule()

    @Test
    fun notificationPauseButtonPausesThePlayer() = TestMedia().use { media ->
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val player = newPlayer()
        player.load(Uri.parse(media.url))
        waitFor("playback") { !player.isPaused.value && player.isReady.value }

        val notifications = AndroidMediaNotificationController(app)
        val state = MediaNotificationState("Episode 1", "Show", "", true, false, true, Duration.ZERO, 10.seconds, 1f)
        notifications.update(state, player::play, player::pause, {}, {}, player::seekTo)
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("暂停", shown.actions[1].title)

        shown.actions[1].actionIntent.send()
        waitFor("the pause to reach the player") { player.isPaused.value }
        notifications.release()
        player.close()
    }

    @Test
    fun pictureInPicturePlayButtonPlaysThePlayer() = TestMedia().use { media ->
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val player = newPlayer()
        player.load(Uri.parse(media.url), autoPlay = false)
        waitFor("the media") { player.isReady.value }

        val pip = AndroidPictureInPictureController(activity)
        pip.registerListeners()
        pip.setPlaybackCallbacks(isPlaying = false, onPlay = player::play, onPause = player::pause)
        PictureInPictureActionReceiver.createPendingIntent(activity, PipRemoteAction.Play).send()
        waitFor("playback") { !player.isPaused.value }
        pip.unregisterListeners()
        player.close()
    }
}
