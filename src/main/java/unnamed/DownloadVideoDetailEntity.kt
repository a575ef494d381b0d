/*
 * Holds a downloaded video's details, with categories, tags, play sources and episodes kept as
 * JSON text and decoded on demand by the default Json instance. Each decoder catches any exception
 * and returns an empty list, so malformed or mismatched stored text never throws out of these
 * methods. The remaining fields are plain values.
 */
package unnamed

import cyc.data.domain.Episode
import cyc.data.domain.PlaySource
import kotlin.time.Clock
import kotlinx.serialization.json.Json

/**
 * The two timestamp defaults call Clock.System.now() separately, so a new instance can have
 * updatedAt slightly later than createdAt; copy() keeps both unless they are passed.
 */
data class DownloadVideoDetailEntity(
    val videoId: Int,

    val name: String,

    val coverUrl: String,

    val description: String? = null,

    val remarks: String = "",

    val episodeCount: Long,

    val categories: String,

    val tags: String,

    val playSources: String,

    val episodes: String,

    val metadataYear: String? = null,
    val metadataArea: String? = null,
    val metadataVersion: String? = null,
    val productionDirector: String? = null,
    val productionOriginalAuthor: String? = null,

    val ratingScore: Float? = null,

    val ratingCount: Long? = null,

    val createdAt: Long = Clock.System.now().toEpochMilliseconds(),

    val updatedAt: Long = Clock.System.now().toEpochMilliseconds()
) {
    fun decodeCategories(): List<String> {
        return try {
            // Text such as "a,b" fails to parse and yields an empty list, the same as "[]", so
            // callers cannot tell empty data from corrupt data.
            Json.decodeFromString<List<String>>(categories)
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun decodeTags(): List<String> {
        return try {
            Json.decodeFromString<List<String>>(tags)
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun decodePlaySources(): List<PlaySource> {
        return try {
            Json.decodeFromString<List<PlaySource>>(playSources)
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun decodeEpisodes(): List<Episode> {
        return try {
            Json.decodeFromString<List<Episode>>(episodes)
        } catch (e: Exception) {
            emptyList()
        }
    }

    companion object {
        const val VERSION = 0
    }
}
