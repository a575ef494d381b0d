/*
 * Holds an episode name with a serializable reference that is either a ready URL or a ticket URL
 * resolved through VideoApi, and turns either one into a Uri inside a Result.
 */
package cyc.data.domain

import com.eygraber.uri.Uri
import cyc.data.api.VideoApi
import kotlinx.serialization.Serializable

@Serializable
data class Episode(
    val name: String,
    val urlReference: UrlReference
) {
    @Serializable
    sealed interface UrlReference {
        @Serializable
        data class Direct(val url: String) : UrlReference
        @Serializable
        data class Resolvable(val ticketUrl: String) : UrlReference
    }

    /**
     * A Direct reference is parsed at once, while a Resolvable one suspends on resolveTicket and
     * passes its failure on unchanged instead of throwing.
     */
    suspend fun resolveUri(): kotlin.Result<Uri> {
        return when (val reference = this@Episode.urlReference) {
            is UrlReference.Direct -> {
                Result.success(Uri.parse(reference.url))
            }
            is UrlReference.Resolvable -> {
                // Suspends until the ticket URL has been resolved.
                val result = VideoApi.instance.resolveTicket(reference.ticketUrl)
                if (result.isSuccess) {
                    Result.success(Uri.parse(result.getOrThrow()))
                } else {
                    // This is non-null, as isSuccess was false.
                    Result.failure(result.exceptionOrNull()!!)
                }
            }
        }
    }
}
