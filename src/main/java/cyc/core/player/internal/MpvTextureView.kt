/*
 * Connects an MpvPlayer to this TextureView's rendering surface. Assigning `player` moves the
 * surface from the old player to the new one and makes this view its own SurfaceTextureListener.
 * The texture callbacks then keep the player's surface and size in step with the texture's
 * lifecycle. The view owns the Surface it wraps around the texture and releases it on replacement,
 * destruction or `release()`.
 */
package cyc.core.player.internal

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import cyc.core.foundation.Loggable
import unnamed.DebugFlags
import unnamed.MutableBooleanState

class MpvTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextureView(context, attrs), TextureView.SurfaceTextureListener, Loggable {

    private var surface: Surface? = null

    /**
     * Reassigning the same instance does nothing; `handlePlayerChange` runs before `field` is
     * updated, so it must receive the new player explicitly.
     */
    var player: MpvPlayer? = null
        set(value) {
            if (field === value) {
                return
            }

            handlePlayerChange(field, value)
            field = value
        }

    private fun handlePlayerChange(oldPlayer: MpvPlayer?, newPlayer: MpvPlayer?) {
        if (DebugFlags.isDebugEnabled()) {
            debug("handlePlayerChange: $oldPlayer -> $newPlayer")
        }
        when {
            newPlayer == null -> {
                clearSurfaceTextureListener()
                oldPlayer?.setSurface(null)

            }
            else -> {
                // The old player is detached before the listener is re-registered, so it never
                // keeps rendering into a surface this view may release.
                oldPlayer?.setSurface(null)
                clearSurfaceTextureListener()

                if (surfaceTextureListener != null) {
                    if (DebugFlags.isDebugEnabled()) {
                        debug("Replacing existing SurfaceTextureListener")
                    }
                }
                surfaceTextureListener = this
                // When the texture is already available, `onSurfaceTextureAvailable` has already
                // fired and will not fire again, so the new player is attached here directly.
                if (isAvailable) {
                    surfaceTexture?.let {
                        setSurfaceTextureInternal(newPlayer, it, width, height)
                    } ?: run {
                        newPlayer.setSurface(null)
                    }
                }
            }
        }
    }

    fun release() {
        if (DebugFlags.isDebugEnabled()) {
            debug("Releasing all resources")
        }
        // Going through the setter detaches the current player's surface before the Surface is
        // released below.
        player = null
        clearSurfaceTextureListener()
        surface?.release()
        surface = null
    }

    fun clearSurfaceTextureListener() {
        // This only clears the listener when this view is the registered one, so a listener
        // installed by other code is left in place.
        if (surfaceTextureListener != this) {
            if (DebugFlags.isDebugEnabled()) {
                debug("SurfaceTextureListener already unset or replaced")
            }
            return
        }
        surfaceTextureListener = null
    }

    /**
     * Each call releases the previously held Surface and wraps the texture in a new one.
     * `refresh()` is passed to `setSurfaceSize` as a callback rather than called here.
     */
    fun setSurfaceTextureInternal(
        player: MpvPlayer?,
        texture: SurfaceTexture,
        width: Int,
        height: Int,
    ) {
        // Release any previous surface first
        surface?.release()

        // Create new surface
        val newSurface = Surface(texture)
        surface = newSurface

        player?.run {
            setSurfaceSize(width, height, newSurface) {
                refresh()
            }
        }
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        if (DebugFlags.isDebugEnabled()) {
            debug("onSurfaceTextureAvailable: ${width}x${height}")
        }
        setSurfaceTextureInternal(player, texture, width, height)
    }

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        if (DebugFlags.isDebugEnabled()) {
            debug("onSurfaceTextureDestroyed")
        }
        // Reset the native surface size before the texture goes away
        player?.setSurfaceSize(0, 0, null)
        player?.setSurface(null)
        surface?.release()
        surface = null
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
        if (DebugFlags.isDebugEnabled()) {
            debug("onSurfaceTextureSizeChanged: ${width}x${height}")
        }
        player?.let {
            // Hand the current surface along only while the player's state allows it
            val currentSurface = if (it.surfaceState().value) surface else null
            it.setSurfaceSize(width, height, currentSurface)
        }
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
    }
}
