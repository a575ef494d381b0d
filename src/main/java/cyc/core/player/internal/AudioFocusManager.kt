/*
 * Keeps media playback in line with Android audio focus: requestFocus asks for full focus as media
 * of the movie content type and, only when focus is granted, listens for the becoming-noisy
 * broadcast so the player pauses. Focus changes then pause the player, halve its volume, or
 * restore volume and resume playback. The class shares three flags across these paths: the current
 * request, whether the receiver is registered, and whether a transient loss paused playback.
 * abandonFocus releases the request and unregisters the receiver.
 */
package cyc.core.player.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Handler
import android.os.Looper

import androidx.core.content.ContextCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.audio.AudioFocusRequestCompat
import androidx.media3.common.audio.AudioManagerCompat

import unnamed.MutableBooleanState

// Manages Android audio focus and headphone-unplug receiver. When
// focus is lost transiently we pause; when it decreases (e.g. nav
// prompt) we duck; when regained we resume if we paused.
internal class AudioFocusManager(
    private val context: Context,
    private val player: MpvPlayer,
) {
    private var focusRequest: AudioFocusRequestCompat? = null
    /**
     * Guards against registering twice and against unregistering a receiver that was never
     * registered, which Android rejects with an exception.
     */
    private var receiverRegistered: Boolean = false

    private val becomingNoisyReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
                    player.pause()
                }
            }
        }

    /**
     * Set only when a transient loss pauses a playing player. It is cleared on gain and on
     * permanent loss.
     */
    private var resumeOnFocusGain: Boolean = false

    private val focusChangeListener =
        AudioManager.OnAudioFocusChangeListener { change -> handleFocusChange(change) }

    fun requestFocus(): Boolean {
        val attrs =
            AudioAttributes
                .Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                .build()
        val req =
            AudioFocusRequestCompat
                .Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
                .setAudioAttributes(attrs)
                .setWillPauseWhenDucked(false)
                .setOnAudioFocusChangeListener(focusChangeListener, Handler(Looper.getMainLooper()))
                .build()
        // Kept so that abandonFocus releases the same request. Each call replaces it.
        focusRequest = req
        val granted =
            AudioManagerCompat.requestAudioFocus(
                AudioManagerCompat.getAudioManager(context),
                req,
            ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        // The receiver is registered only when focus is granted.
        if (granted) registerNoisyReceiver()
        return granted
    }

    fun abandonFocus() {
        unregisterNoisyReceiver()
        // Does nothing if requestFocus was never called. The request is not cleared, so a later
        // call abandons it again.
        focusRequest?.let {
            AudioManagerCompat.abandonAudioFocusRequest(
                AudioManagerCompat.getAudioManager(context),
                it,
            )
        }
    }

    fun registerNoisyReceiver() {
        if (!receiverRegistered) {
            val filter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
            ContextCompat.registerReceiver(
                context,
                becomingNoisyReceiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
            receiverRegistered = true
        }
    }

    fun unregisterNoisyReceiver() {
        if (receiverRegistered) {
            context.unregisterReceiver(becomingNoisyReceiver)
            receiverRegistered = false
        }
    }

    private fun handleFocusChange(change: Int) {
        when (change) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                // Resume only if playback was paused by a transient loss.
                if (resumeOnFocusGain) player.resumePlayback()
                resumeOnFocusGain = false
                player.setVolumeScale(1f)
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                // After a permanent loss, a later gain does not resume playback. abandonFocus also
                // drops the noisy receiver.
                resumeOnFocusGain = false
                player.pausePlayback()
                abandonFocus()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // Don't touch resumeOnFocusGain if already paused.
                if (!player.pausedState().value) {
                    resumeOnFocusGain = true
                    player.pausePlayback()
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // Volume drops to half and is restored to 1 on the next gain.
                player.setVolumeScale(0.5f)
            }
        }
    }
}
