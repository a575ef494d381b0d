/*
 * Stores video-player settings, danmaku options and ad and download bookkeeping in one Preferences
 * DataStore, and exposes most of them as StateFlows. Each flow maps `dataStore.data` to one key,
 * reads on `Contexts.io()` and is shared eagerly in `AppScopes.Scope`, starting from a hard-coded
 * default. Each setter writes a single key through `dataStore.edit`, and the change reaches the
 * matching flow on the next emission of `dataStore.data`. The counter and credit methods read and
 * write inside one edit, so the check and the update happen in the same transaction. Flows built
 * with `map` fall back to a default when a key is missing, while flows built with `mapNotNull`
 * keep their last value.
 */
package cyc.data.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import cyc.core.foundation.video.VideoAspectRatioMode
import cyc.data.domain.DanmakuDisplayArea
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import unnamed.AppScopes
import unnamed.Contexts

/**
 * Creating an instance starts one collector per StateFlow property right away, because every
 * property uses `SharingStarted.Eagerly`.
 */
class VideoDataStore(
    private val dataStore: DataStore<Preferences>,
) {
    /**
     * The string names are the stored identities, so renaming one makes the value saved under the
     * old name unreadable. Display area and aspect ratio are stored as raw ints, not as their own
     * types.
     */
    companion object {
        internal val danmakuEnabledKey = booleanPreferencesKey("danmaku_enabled")
        internal val danmakuOpacityKey = floatPreferencesKey("danmaku_opacity")
        internal val danmakuTextScaleKey = floatPreferencesKey("danmaku_text_scale")
        internal val danmakuBlockBottomKey = booleanPreferencesKey("danmaku_block_bottom")
        internal val danmakuBlockTopKey = booleanPreferencesKey("danmaku_block_top")
        internal val danmakuBlockScrollKey = booleanPreferencesKey("danmaku_block_scroll")
        internal val danmakuBlockColorKey = booleanPreferencesKey("danmaku_block_color")
        internal val danmakuDisplayAreaKey = intPreferencesKey("danmaku_display_area")
        internal val playbackSpeedKey = floatPreferencesKey("playback_speed")
        internal val skipForwardSecondsKey = intPreferencesKey("skip_forward_seconds")
        internal val videoAspectRatioModeKey = intPreferencesKey("video_aspect_ratio_mode")
        internal val autoPlayNextKey = booleanPreferencesKey("auto_play_next")
        internal val superResolutionEnabledKey = booleanPreferencesKey("super_resolution_enabled")
        internal val longPressSpeedMultiplierKey = floatPreferencesKey("long_press_speed_multiplier")
        internal val adFreeExpiresAtKey = longPreferencesKey("ad_free_expires_at")
        internal val downloadCreditsKey = intPreferencesKey("download_credits")
        internal val lastDownloadAdRewardAtKey = longPreferencesKey("last_download_ad_reward_at")
        internal val playerPageOpenCountKey = intPreferencesKey("player_page_open_count")
    }

    // Settings flows only emit stored values; an absent key keeps the current state.
    val danmakuEnabled: StateFlow<Boolean> = dataStore.data
        .mapNotNull { preferences -> preferences[danmakuEnabledKey] }
        .flowOn(Contexts.io())
        .stateIn(AppScopes.Scope, SharingStarted.Eagerly, true)

    /**
     * After `clearAll` this flow keeps its last opacity instead of going back to 0.8f, because the
     * empty read is filtered out.
     */
    val danmakuOpacity: StateFlow<Float> = dataStore.data
        .mapNotNull { preferences -> preferences[danmakuOpacityKey] }
        .flowOn(Contexts.io())
        .stateIn(AppScopes.Scope, SharingStarted.Eagerly, 0.8f)

    val danmakuTextScale: StateFlow<Float> = dataStore.data
        .mapNotNull { preferences -> preferences[danmakuTextScaleKey] }
        .flowOn(Contexts.io())
        .stateIn(AppScopes.Scope, SharingStarted.Eagerly, 1f)

    val danmakuBlockBottom: StateFlow<Boolean> = dataStore.data
        .mapNotNull { preferences -> preferences[danmakuBlockBottomKey] }
        .flowOn(Contexts.io())
        .stateIn(AppScopes.Scope, SharingStarted.Eagerly, false)

    val danmakuBlockTop: StateFlow<Boolean> = dataStore.data
        .mapNotNull { preferences -> preferences[danmakuBlockTopKey] }
        .flowOn(Contexts.io())
        .stateIn(AppScopes.Scope, SharingStarted.Eagerly, false)

    val danmakuBlockScroll: StateFlow<Boolean> = dataStore.data
        .mapNotNull { preferences -> preferences[danmakuBlockScrollKey] }
        .flowOn(Contexts.io())
        .stateIn(AppScopes.Scope, SharingStarted.Eagerly, false)

    val danmakuBlockColor: StateFlow<Boolean> = dataStore.data
        .mapNotNull { preferences -> preferences[danmakuBlockColorKey] }
        .flowOn(Contexts.io())
        .stateIn(AppScopes.Scope, SharingStarted.Eagerly, false)

    val danmakuDisplayArea: StateFlow<DanmakuDisplayArea> = dataStore.data
        .mapNotNull { preferences ->
            val raw = preferences[danmakuDisplayAreaKey]
            // A missing key maps to null, which `mapNotNull` drops. A stored int is wrapped again
            // in `DanmakuDisplayArea`, so it round-trips the `area.value` that
            // `setDanmakuDisplayArea` writes.
            if (raw == null) null
            else DanmakuDisplayArea(raw)
        }
        .flowOn(Contexts.io())
        .stateIn(AppScopes.Scope, SharingStarted.Eagerly, DanmakuDisplayArea.default())

    /**
     * Reads `playbackSpeedKey`, the same key that `setPlaybackSpeed` writes, so the property name
     * and the key name differ for the same value.
     */
    val rate: StateFlow<Float> = dataStore.data
        .mapNotNull { preferences -> preferences[playbackSpeedKey] }
        .flowOn(Contexts.io())
        .stateIn(AppScopes.Scope, SharingStarted.Eagerly, 1f)

    /**
     * Until a value has been stored, collectors see 90.
     */
    val skipForwardSeconds: StateFlow<Int> = dataStore.data
        .mapNotNull { preferences -> preferences[skipForwardSecondsKey] }
        .flowOn(Contexts.io())
        .stateIn(AppScopes.Scope, SharingStarted.Eagerly, 90)

    /**
     * Unlike the `mapNotNull` flows, a missing key is replaced with `Fit.value` and still emits.
     * After `clearAll` this flow therefore goes back to `Fit` instead of keeping the old mode.
     */
    val videoAspectRatioMode: StateFlow<VideoAspectRatioMode> = dataStore.data
        .map { preferences ->
            val raw = preferences[videoAspectRatioModeKey] ?: VideoAspectRatioMode.Fit.value
            VideoAspectRatioMode.fromValue(raw)
        }
        .flowOn(Contexts.io())
        .stateIn(AppScopes.Scope, SharingStarted.Eagerly, VideoAspectRatioMode.Fit)

    val autoPlayNext: StateFlow<Boolean> = dataStore.data
        .mapNotNull { preferences -> preferences[autoPlayNextKey] }
        .flowOn(Contexts.io())
        .stateIn(AppScopes.Scope, SharingStarted.Eagerly, true)

    val superResolutionEnabled: StateFlow<Boolean> = dataStore.data
        .mapNotNull { preferences -> preferences[superResolutionEnabledKey] }
        .flowOn(Contexts.io())
        .stateIn(AppScopes.Scope, SharingStarted.Eagerly, false)

    /**
     * A missing key emits 0L, so clearing the store resets this value to 0L instead of keeping the
     * last timestamp.
     */
    val adFreeExpiresAt: StateFlow<Long> = dataStore.data
        .map { preferences -> preferences[adFreeExpiresAtKey] ?: 0L }
        .flowOn(Contexts.io())
        .stateIn(AppScopes.Scope, SharingStarted.Eagerly, 0L)

    /**
     * A missing key emits 0, which matches the starting point that `addDownloadCredits` and
     * `consumeDownloadCredits` use when they read the key.
     */
    val downloadCredits: StateFlow<Int> = dataStore.data
        .map { preferences -> preferences[downloadCreditsKey] ?: 0 }
        .flowOn(Contexts.io())
        .stateIn(AppScopes.Scope, SharingStarted.Eagerly, 0)

    /**
     * Like `adFreeExpiresAt`, a missing key emits 0L, so this resets after `clearAll`.
     */
    val lastDownloadAdRewardAt: StateFlow<Long> = dataStore.data
        .map { preferences -> preferences[lastDownloadAdRewardAtKey] ?: 0L }
        .flowOn(Contexts.io())
        .stateIn(AppScopes.Scope, SharingStarted.Eagerly, 0L)

    /**
     * Until a multiplier has been stored, collectors see 2f.
     */
    val longPressSpeedMultiplier: StateFlow<Float> = dataStore.data
        .mapNotNull { preferences -> preferences[longPressSpeedMultiplierKey] }
        .flowOn(Contexts.io())
        .stateIn(AppScopes.Scope, SharingStarted.Eagerly, 2f)

    /**
     * The count has no StateFlow; this method is the only reader. Reading and writing inside one
     * `edit` keeps the increment in a single transaction, so two overlapping calls each add one.
     * For example, a stored 4 becomes 5 and 5 is returned, while a missing key gives 1.
     */
    suspend fun incrementPlayerPageOpenCount(): Int {
        var updatedCount = 0
        // `updatedCount` is set inside the edit lambda and is read only after `edit` returns, so
        // the caller gets the value that was written.
        dataStore.edit { preferences ->
            updatedCount = (preferences[playerPageOpenCountKey] ?: 0) + 1
            preferences[playerPageOpenCountKey] = updatedCount
        }
        return updatedCount
    }

    suspend fun setAdFreeExpiresAt(value: Long) {
        dataStore.edit { preferences ->
            preferences[adFreeExpiresAtKey] = value
        }
    }

    /**
     * Stores the mode's int `value`, which the flow turns back into a mode with
     * `VideoAspectRatioMode.fromValue`.
     */
    suspend fun setAspectRatioMode(mode: VideoAspectRatioMode) {
        dataStore.edit { preferences ->
            preferences[videoAspectRatioModeKey] = mode.value
        }
    }

    suspend fun setAutoPlayNext(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[autoPlayNextKey] = enabled
        }
    }

    suspend fun setDanmakuBlockBottom(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[danmakuBlockBottomKey] = enabled
        }
    }

    suspend fun setDanmakuBlockColor(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[danmakuBlockColorKey] = enabled
        }
    }

    suspend fun setDanmakuBlockScroll(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[danmakuBlockScrollKey] = enabled
        }
    }

    suspend fun setDanmakuBlockTop(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[danmakuBlockTopKey] = enabled
        }
    }

    suspend fun setDanmakuDisplayArea(area: DanmakuDisplayArea) {
        dataStore.edit { preferences ->
            preferences[danmakuDisplayAreaKey] = area.value
        }
    }

    suspend fun setDanmakuEnabled(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[danmakuEnabledKey] = enabled
        }
    }

    suspend fun setDanmakuOpacity(opacity: Float) {
        dataStore.edit { preferences ->
            preferences[danmakuOpacityKey] = opacity
        }
    }

    suspend fun setDanmakuTextScale(scale: Float) {
        dataStore.edit { preferences ->
            preferences[danmakuTextScaleKey] = scale
        }
    }

    suspend fun setLastDownloadAdRewardAt(value: Long) {
        dataStore.edit { preferences ->
            preferences[lastDownloadAdRewardAtKey] = value
        }
    }

    suspend fun setLongPressSpeedMultiplier(multiplier: Float) {
        dataStore.edit { preferences ->
            preferences[longPressSpeedMultiplierKey] = multiplier
        }
    }

    suspend fun setPlaybackSpeed(speed: Float) {
        dataStore.edit { preferences ->
            preferences[playbackSpeedKey] = speed
        }
    }

    suspend fun setSkipForwardSeconds(seconds: Int) {
        dataStore.edit { preferences ->
            preferences[skipForwardSecondsKey] = seconds
        }
    }

    suspend fun setSuperResolutionEnabled(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[superResolutionEnabledKey] = enabled
        }
    }

    /**
     * A negative delta throws `IllegalArgumentException` from `require`. A zero delta returns
     * before any write, so it does not trigger a DataStore transaction.
     */
    suspend fun addDownloadCredits(delta: Int) {
        require(delta >= 0) { "delta must be non-negative" }
        if (delta == 0) return

        // The add happens inside the transaction, so concurrent additions build on each other's
        // results. For example, a stored 3 plus a delta of 2 becomes 5, and a missing key plus 2
        // becomes 2.
        dataStore.edit { preferences ->
            preferences[downloadCreditsKey] = (preferences[downloadCreditsKey] ?: 0) + delta
        }
    }

    /**
     * Returns true only if the whole count was taken. A count of 0 returns true without touching
     * the store. Holding 5 and consuming 3 stores 2 and returns true; holding 3 and consuming 5
     * stores nothing and returns false.
     */
    suspend fun consumeDownloadCredits(count: Int): Boolean {
        require(count >= 0) { "count must be non-negative" }
        if (count == 0) return true

        var consumed = false
        dataStore.edit { preferences ->
            val current = preferences[downloadCreditsKey] ?: 0
            // `return@edit` leaves only the lambda, so `consumed` stays false and the credits are
            // left as they were.
            if (current < count) return@edit
            preferences[downloadCreditsKey] = current - count
            consumed = true
        }
        return consumed
    }

    /**
     * Reads a fresh snapshot instead of `adFreeExpiresAt.value`, which holds its initial 0L until
     * the eager collector receives its first emission.
     */
    suspend fun currentAdFreeExpiresAt(): Long {
        return dataStore.data.map { preferences -> preferences[adFreeExpiresAtKey] ?: 0L }.first()
    }

    /**
     * Removes every key, including the open count and the credits. The `map` flows then emit their
     * defaults, while the `mapNotNull` flows keep showing their previous values.
     */
    suspend fun clearAll() {
        dataStore.edit { preferences -> preferences.clear() }
    }
}
