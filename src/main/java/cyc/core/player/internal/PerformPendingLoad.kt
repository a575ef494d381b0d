/*
 * Once a native handle is usable, either resyncs media that is already loaded or starts the queued
 * load request. If media is loaded, no reload is forced and nothing is queued, only state is
 * resynced. Otherwise a queued request is consumed and passed to the native loader with the
 * player's decoder, cache and network options.
 */
package cyc.core.player.internal

import com.eygraber.uri.toAndroidUri
import unnamed.isDebugLoggingEnabled

internal fun MpvPlayer.performPendingLoad(
    handle: Long,
    forceReload: Boolean
) {
    // Skip native calls once the player has been closed
    if (!isClosed.get()) {
        val mediaLoaded = MpvNative.isMediaLoaded(handle)
        if (isDebugLoggingEnabled()) {
            debug(
                "performPendingLoad: isMediaLoaded=$mediaLoaded, forceReload=$forceReload, " +
                    "hasPendingLoad=${pendingLoad != null}"
            )
        }
        // This combination is treated as a recreated surface, so the current media is kept rather
        // than reloaded.
        if (mediaLoaded && !forceReload && pendingLoad == null) {
            if (isDebugLoggingEnabled()) {
                debug("performPendingLoad: Surface recreated, syncing state")
            }
            MpvNative.syncState(handle)
        } else {
            val load = pendingLoad
            if (load != null) {
                if (isDebugLoggingEnabled()) {
                    debug("performPendingLoad: Loading new video: ${load.uri}, autoPlay=${load.autoPlay}")
                }
                // The request is cleared before loading so that a later call cannot load it a
                // second time.
                pendingLoad = null
                if (isDebugLoggingEnabled()) {
                    debug("performPendingLoad: Calling MpvNative.load with autoPlay=${load.autoPlay}")
                }
                val resolvedUrl = uriResolver.resolveUri(load.uri.toAndroidUri())
                MpvNative.load(
                    handle,
                    resolvedUrl ?: load.uri.toString(),
                    toNativeStartPosition(load.startPosition),
                    load.extraOptions,
                    load.autoPlay,
                    decoderOptions,
                    cacheOptions,
                    networkOptions
                )
            } else if (!mediaLoaded) {
                if (isDebugLoggingEnabled()) {
                    debug("performPendingLoad: No media loaded and no pending load")
                }
            }
        }
    } else {
        if (isDebugLoggingEnabled()) {
            debug("withNative: Player closed before operation execution")
        }
    }
}
