package cyc.data.api

/**
 * Placeholder for the network lane's VideoApi (issue 5), with only the member Episode.resolveUri
 * calls; the lead keeps that lane's file in its place.
 */
object VideoApi {
    val instance: VideoApi get() = this

    suspend fun resolveTicket(ticketUrl: String): Result<String> =
        Result.failure(UnsupportedOperationException("VideoApi is not in the build yet: $ticketUrl"))
}
