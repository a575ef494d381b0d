/*
 * Drives an MpvPlayer through a served 10 s HLS playlist and checks the state it reports: duration
 * and readiness after load, a position that stays frozen while paused, the speed, a seek with its
 * listener callback, and one end-of-playback event.
 */
package cyc.core.player

import android.os.Looper
import com.eygraber.uri.Uri
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import top.calmetra.cycapp.AppHostRule

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    @get:Rule(order = 0)
    val host = AppHostRule()

    @Test
    fun playPauseSeekSpeedAndEndOfFileChangeWhatThePlayerReports() = TestMedia().use { media ->
        val player: Player = newPlayer()
        var ended = 0
        var seekedTo: Duration? = null
        player.addListener(object : Player.Listener {
            override fun onPlaybackEnded() { ended++ }
            override fun onSeekCompleted(position: Duration) { seekedTo = position }
        })

        // With autoPlay false, the player loads the media but stays paused.
        player.load(Uri.parse(media.url), autoPlay = false)
        // The 10 s is the playlist's 4 + 4 + 2 s of segments.
        waitFor("the playlist's duration") { player.duration.value == 10.seconds && player.isReady.value }
        assertTrue(player.isPaused.value)

        player.play()
        waitFor("playback") { !player.isPaused.value && player.currentPosition.value > 200.milliseconds }
        player.pause()
        waitFor("pause") { player.isPaused.value }
        val pausedAt = player.currentPosition.value
        // Real time passes and queued main-thread work runs, so an unchanged position shows that
        // playback really stopped.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(pausedAt, player.currentPosition.value)

        player.setSpeed(2f)
        waitFor("speed 2") { player.speed.floatValue == 2f }

        // From 9.5 s only 0.5 s remain, so playing ends quickly. The end callback must then fire
        // exactly once, leaving the position at 10 s and the player paused.
        player.seekTo(9.5.seconds)
        waitFor("the seek") { seekedTo == 9.5.seconds && player.currentPosition.value == 9.5.seconds }

        player.play()
        waitFor("the end of the file") { ended == 1 && player.isPaused.value }
        assertEquals(10.seconds, player.currentPosition.value)
    }
}
