/*
 * Stores DanDanPlay episode info as JSON strings and a per-video enabled flag in a Preferences
 * DataStore, with in-memory caches in front. getEpisodeInfo and isEnabled check memory before
 * reading the DataStore, and saves update memory before persisting. recordFetchTime starts a
 * five-minute window in which getEpisodeInfo returns null for that episode; saveEpisode ends that
 * window.
 */
package cyc.data.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import cyc.data.domain.DanDanPlayEpisode
import cyc.data.domain.VideoId

import kotlin.time.Clock
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Instant

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import unnamed.JsonProvider
import unnamed.MemoryCache

class DanDanPlayDataStore(private val dataStore: DataStore<Preferences>) {

    suspend fun getEpisodeInfo(videoId: VideoId, episodeIndex: Int): DanDanPlayEpisode? {
        // recordFetchTime and saveEpisode build this same key, so all three must keep the same
        // format.
        val cacheKey = "${videoId}_$episodeIndex"

        // A recent fetch recorded for this key suppresses lookups until the TTL expires.
        val cachedTime = timestampCache.get(cacheKey)
        if (cachedTime != null) {
            // Inside the window the result is null even when the episode is cached or stored: a
            // fetch recorded 4 minutes ago gives null, one 6 minutes ago does not.
            if (Clock.System.now() - cachedTime < CACHE_TTL) {
                return null
            }

            // The expired timestamp is dropped so later calls skip this check.
            timestampCache.remove(cacheKey)
        }

        episodeCache.get(cacheKey)?.let { return it }

        val prefs = dataStore.data.first()
        val json = prefs[episodeKey(videoId, episodeIndex)]
        return json?.let {
            try {
                JsonProvider.json().decodeFromString(DanDanPlayEpisode.serializer(), it)
            } catch (_: Exception) {
                // Malformed JSON gives null and is not cached, so each call decodes it again.
                null
            }
        }?.also { episodeCache.put(cacheKey, it) }
    }

    suspend fun isEnabled(videoId: VideoId): Boolean {
        enabledCache.get(videoId.value)?.let { return it }
        val prefs = dataStore.data.first()
        // A missing key counts as enabled, and that default is cached too.
        val value = prefs[enabledKey(videoId)] ?: true
        enabledCache.put(videoId.value, value)
        return value
    }

    fun recordFetchTime(videoId: VideoId, episodeIndex: Int) {
        val cacheKey = "${videoId}_$episodeIndex"
        timestampCache.put(cacheKey, Clock.System.now())
    }

    fun observeEnabled(videoId: VideoId): Flow<Boolean> =
        dataStore.data
            .map { prefs -> prefs[enabledKey(videoId)] ?: true }
            .onEach { enabledCache.put(videoId.value, it) }

    suspend fun saveEnabled(videoId: VideoId, enabled: Boolean) {
        // The cache is set before the write, so isEnabled reports the new value at once.
        enabledCache.put(videoId.value, enabled)
        dataStore.edit { prefs ->
            prefs[enabledKey(videoId)] = enabled
        }
    }

    suspend fun saveEpisode(videoId: VideoId, episodeIndex: Int, info: DanDanPlayEpisode) {
        val cacheKey = "${videoId}_$episodeIndex"
        episodeCache.put(cacheKey, info)
        // Clearing the timestamp lets getEpisodeInfo return the saved info at once instead of
        // null.
        timestampCache.remove(cacheKey)

        val serialized = JsonProvider.json().encodeToString(
            DanDanPlayEpisode.serializer(),
            info,
        )
        dataStore.edit { prefs ->
            prefs[episodeKey(videoId, episodeIndex)] = serialized
        }
    }

    private val episodeCache = MemoryCache<String, DanDanPlayEpisode>()
    private val enabledCache = MemoryCache<Int, Boolean>()
    private val timestampCache = MemoryCache<String, Instant>()

    companion object {
        private val CACHE_TTL = 5.minutes

        // Changing these key strings leaves existing stored entries unreachable.
        fun episodeKey(videoId: VideoId, episodeIndex: Int) =
            stringPreferencesKey("dandanplay_${videoId.value}_ep$episodeIndex")

        fun enabledKey(videoId: VideoId) =
            booleanPreferencesKey("dandanplay_enabled_${videoId.value}")
    }
}
