package unnamed

import cyc.data.datastore.VideoDataStore

/** The player settings the gestures read: the saved speed and the long-press multiplier. */
fun playerSettings(): VideoDataStore = videoDataStore

/** Super-resolution needs the upscaling shaders that the engine copies from assets/shaders. */
fun isSuperResolutionSupported(): Boolean =
    !ApplicationHolder.application.assets.list("shaders").isNullOrEmpty()
