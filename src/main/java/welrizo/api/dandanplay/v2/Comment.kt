/*
 * Sends an HTTP GET to comment/{cid} through the V2 client's shared client and decodes the JSON
 * reply into a CommentResponse.
 */
package welrizo.api.dandanplay.v2

import welrizo.api.dandanplay.DanDanPlayClient
import welrizo.api.dandanplay.v2.model.CommentResponse
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.ContentType

suspend fun DanDanPlayClient.V2.fetchComment(
    cid: Long,
    from: Long = 0,
    withRelated: Boolean = false,
    chConvert: Int = 0
): CommentResponse = client.get("comment/$cid") {
    accept(ContentType.Application.Json)
    // All three query parameters are sent on every call, even at their defaults; with no arguments
    // besides cid the query is from=0, withRelated=false and chConvert=0.
    parameter("from", from)
    parameter("withRelated", withRelated)
    parameter("chConvert", chConvert)
}.body<CommentResponse>()
