/*
 * Persists video-player preferences and a few counters in a Preferences DataStore, reading each
 * through a hot StateFlow and writing through suspend setters. Every flow is derived from the same
 * dataStore.data stream and begins collecting as soon as the object is built, so readers see the
 * default until the first stored snapshot arrives. Setters each run one edit transaction, and the
 * two credit or count methods do their read and write inside that one transaction. Enum settings
 * are stored as ordinals and mapped back on read.
 */
package cyc.legacy.data.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatKey
import androidx.datastore.preferences.core.intKey
import androidx.datastore.preferences.core.longKey
import cyc.core.foundation.video.VideoAspectRatioMode
import cyc.legacy.data.domain.DanmakuDisplayArea
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn

/**
 * Keys live in the companion object, so every instance backed by the same DataStore reads and
 * writes the same entries.
 */
class VideoDataStore(private val dataStore: DataStore<Preferences>) {
    // Shares the flow as a hot StateFlow that starts out with the given default.
    private fun <T> Flow<T>.stateIn(default: T): StateFlow<T> =
        flowOn(Dispatchers.Default).stateIn(
            CoroutineScope(Dispatchers.Default),
            SharingStarted.Eagerly,
            default,
        )

    /**
     * With mapNotNull, a snapshot lacking the key emits nothing, so the StateFlow keeps its
     * default or the last value it saw rather than resetting.
     */
    val danmakuEnabledFlow =
        dataStore.data
            .mapNotNull { it[danmakuEnabledKey] }
            .stateIn(true)
    val danmakuOpacityFlow =
        dataStore.data
            .mapNotNull { it[danmakuOpacityKey] }
            .stateIn(0.8f)
    val danmakuTextScaleFlow =
        dataStore.data
            .mapNotNull { it[danmakuTextScaleKey] }
            .stateIn(1.0f)
    val danmakuBlockBottomFlow =
        dataStore.data
            .mapNotNull { it[danmakuBlockBottomKey] }
            .stateIn(false)
    val danmakuBlockTopFlow =
        dataStore.data
            .mapNotNull { it[danmakuBlockTopKey] }
            .stateIn(false)
    val danmakuBlockScrollFlow =
        dataStore.data
            .mapNotNull { it[danmakuBlockScrollKey] }
            .stateIn(false)
    val danmakuBlockColorFlow =
        dataStore.data
            .mapNotNull { it[danmakuBlockColorKey] }
            .stateIn(false)
    /**
     * An ordinal outside DanmakuDisplayArea.entries gives null from getOrNull and is dropped like
     * a missing key.
     */
    val danmakuDisplayAreaFlow =
        dataStore.data
            .mapNotNull { prefs -> prefs[danmakuDisplayAreaKey]?.let { ordinal -> DanmakuDisplayArea.entries.getOrNull(ordinal) } }
            .stateIn(DanmakuDisplayArea.default)
    val playbackSpeedFlow =
        dataStore.data
            .mapNotNull { it[playbackSpeedKey] }
            .stateIn(1.0f)
    val skipForwardSecondsFlow =
        dataStore.data
            .mapNotNull { it[skipForwardSecondsKey] }
            .stateIn(90)
    /**
     * Unlike the mapNotNull flows, a missing or out-of-range ordinal maps to Fit, so this value
     * falls back to Fit after clearAll.
     */
    val aspectRatioModeFlow =
        dataStore.data
            .map { prefs -> prefs[aspectRatioModeKey]?.let { ordinal -> VideoAspectRatioMode.entries.getOrNull(ordinal) } ?: VideoAspectRatioMode.Fit }
            .stateIn(VideoAspectRatioMode.Fit)
    val autoPlayNextFlow =
        dataStore.data
            .mapNotNull { it[autoPlayNextKey] }
            .stateIn(true)
    val superResolutionEnabledFlow =
        dataStore.data
            .mapNotNull { it[superResolutionEnabledKey] }
            .stateIn(false)
    /**
     * A missing key reads as 0L here, so after clearAll this flow does go back to zero.
     */
    val adFreeExpiresAtFlow =
        dataStore.data
            .map { it[adFreeExpiresAtKey] ?: 0L }
            .stateIn(0L)
    /**
     * A missing credit count reads as 0, matching the starting value used by addDownloadCredits
     * and consumeDownloadCredits.
     */
    val downloadCreditsFlow =
        dataStore.data
            .map { it[downloadCreditsKey] ?: 0 }
            .stateIn(0)
    val lastDownloadAdRewardAtFlow =
        dataStore.data
            .map { it[lastDownloadAdRewardAtKey] ?: 0L }
            .stateIn(0L)
    val longPressSpeedMultiplierFlow =
        dataStore.data
            .mapNotNull { it[longPressSpeedMultiplierKey] }
            .stateIn(2.0f)
    suspend fun setDanmakuBlockColor(value: Boolean) {
        dataStore.edit { it[danmakuBlockColorKey] = value }
    }

    suspend fun setDanmakuBlockScroll(value: Boolean) {
        dataStore.edit { it[danmakuBlockScrollKey] = value }
    }

    suspend fun setDanmakuBlockTop(value: Boolean) {
        dataStore.edit { it[danmakuBlockTopKey] = value }
    }

    /**
     * Only the ordinal is stored, so reordering DanmakuDisplayArea entries would change which area
     * an existing stored value decodes to.
     */
    suspend fun setDanmakuDisplayArea(area: DanmakuDisplayArea) {
        dataStore.edit { it[danmakuDisplayAreaKey] = area.ordinal }
    }

    suspend fun setDanmakuEnabled(value: Boolean) {
        dataStore.edit { it[danmakuEnabledKey] = value }
    }

    suspend fun setDanmakuOpacity(value: Float) {
        dataStore.edit { it[danmakuOpacityKey] = value }
    }

    suspend fun setDanmakuTextScale(value: Float) {
        dataStore.edit { it[danmakuTextScaleKey] = value }
    }

    suspend fun setLastDownloadAdRewardAt(value: Long) {
        dataStore.edit { it[lastDownloadAdRewardAtKey] = value }
    }

    suspend fun setLongPressSpeedMultiplier(value: Float) {
        dataStore.edit { it[longPressSpeedMultiplierKey] = value }
    }

    suspend fun setPlaybackSpeed(value: Float) {
        dataStore.edit { it[playbackSpeedKey] = value }
    }

    suspend fun setSkipForwardSeconds(value: Int) {
        dataStore.edit { it[skipForwardSecondsKey] = value }
    }

    suspend fun setSuperResolutionEnabled(value: Boolean) {
        dataStore.edit { it[superResolutionEnabledKey] = value }
    }

    suspend fun addDownloadCredits(delta: Int) {
        // A negative delta throws IllegalArgumentException before anything is written, and zero
        // returns without opening an edit.
        require(delta >= 0) { "delta must be non-negative" }
        if (delta == 0) return
        // Read and add happen in one edit, so concurrent adds do not lose updates; for example, 3
        // stored plus delta 2 stores 5.
        dataStore.edit { it[downloadCreditsKey] = (it[downloadCreditsKey] ?: 0) + delta }
    }

    /**
     * Removes every key in this DataStore, including credits and the open count, not only the
     * playback settings.
     */
    suspend fun clearAll() {
        dataStore.edit { it.clear() }
    }

    suspend fun consumeDownloadCredits(count: Int): Boolean {
        require(count >= 0) { "count must be non-negative" }
        // Consuming zero always succeeds and skips the write.
        if (count == 0) return true
        var consumed = false
        // The check and the deduction share one transaction, so two callers cannot both spend the
        // same credits; for example, 5 stored with count 3 leaves 2 and returns true, while 2
        // stored with count 3 changes nothing and returns false.
        dataStore.edit { prefs ->
            val current = prefs[downloadCreditsKey] ?: 0
            if (current >= count) {
                prefs[downloadCreditsKey] = current - count
                // The flag is set from inside the edit lambda and read only after edit returns,
                // once the transaction has finished.
                consumed = true
            }
        }
        return consumed
    }

    suspend fun incrementPlayerPageOpenCount(): Int {
        var openCount = 0
        dataStore.edit { prefs ->
            openCount = (prefs[playerPageOpenCountKey] ?: 0) + 1
            prefs[playerPageOpenCountKey] = openCount
        }
        return openCount
    }

    suspend fun setAdFreeExpiresAt(value: Long) {
        dataStore.edit { it[adFreeExpiresAtKey] = value }
    }

    /**
     * Stored as an ordinal and decoded by aspectRatioModeFlow, where an unknown ordinal becomes
     * Fit.
     */
    suspend fun setAspectRatioMode(mode: VideoAspectRatioMode) {
        dataStore.edit { it[aspectRatioModeKey] = mode.ordinal }
    }

    suspend fun setAutoPlayNext(value: Boolean) {
        dataStore.edit { it[autoPlayNextKey] = value }
    }

    suspend fun setDanmakuBlockBottom(value: Boolean) {
        dataStore.edit { it[danmakuBlockBottomKey] = value }
    }

    /**
     * These string names are what is persisted on disk, so renaming one leaves values saved under
     * the old name unread.
     */
    companion object {
        private val danmakuEnabledKey = booleanKey("danmaku_enabled")
        private val danmakuOpacityKey = floatKey("danmaku_opacity")
        private val danmakuTextScaleKey = floatKey("danmaku_text_scale")
        private val danmakuBlockBottomKey = booleanKey("danmaku_block_bottom")
        private val danmakuBlockTopKey = booleanKey("danmaku_block_top")
        private val danmakuBlockScrollKey = booleanKey("danmaku_block_scroll")
        private val danmakuBlockColorKey = booleanKey("danmaku_block_color")
        private val danmakuDisplayAreaKey = intKey("danmaku_display_area")
        private val playbackSpeedKey = floatKey("playback_speed")
        private val skipForwardSecondsKey = intKey("skip_forward_seconds")
        private val aspectRatioModeKey = intKey("video_aspect_ratio_mode")
        private val autoPlayNextKey = booleanKey("auto_play_next")
        private val superResolutionEnabledKey = booleanKey("super_resolution_enabled")
        private val longPressSpeedMultiplierKey = floatKey("long_press_speed_multiplier")
        private val adFreeExpiresAtKey = longKey("ad_free_expires_at")
        private val downloadCreditsKey = intKey("download_credits")
        private val lastDownloadAdRewardAtKey = longKey("last_download_ad_reward_at")
        /**
         * This counter has no flow and is read only through incrementPlayerPageOpenCount.
         */
        private val playerPageOpenCountKey = intKey("player_page_open_count")
    }
}
