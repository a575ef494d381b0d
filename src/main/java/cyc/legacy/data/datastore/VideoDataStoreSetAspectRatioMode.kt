/*
 * Saves the aspect-ratio mode as its enum ordinal.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.MutablePreferences
import cyc.core.foundation.video.VideoAspectRatioMode

// ====== 视频画面比例模式 ======

fun MutablePreferences.setAspectRatioMode(mode: VideoAspectRatioMode) {
    // Because the ordinal is stored, reordering the enum constants changes what saved values mean.
    this[VideoDataStore.aspectRatioModeKey] = mode.ordinal
}
