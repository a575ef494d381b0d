/*
 * Turns a Ktor request builder into an HttpInfo snapshot, taking method, encoded path, query
 * parameters and a timestamp from the URL.
 */
@file:JvmName("HttpInfoKt")

package top.calmetra.network.model

import androidx.annotation.Keep
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.content.OutgoingContent
import io.ktor.http.encodedPath
import io.ktor.util.toMap
import top.calmetra.network.util.CycNet

@Keep
private fun HttpRequestBuilder.toInfo(): HttpInfo {
    val method = method.value

    var bodyText = ""
    if (method == "POST") {
        // Only POST byte-array bodies become text, using the platform default charset; other
        // bodies are just printed, so body stays empty.
        when (val bodyData = body) {
            is OutgoingContent.ByteArrayContent -> {
                val bodyBytes = bodyData.bytes()
                bodyText = String(bodyBytes)
            }
            else -> {
                println(bodyData)
            }
        }
    }

    return HttpInfo(
            method = method,
            timestamp = url.parameters[CycNet.getStr(33)]!!.toLong(),
            path = url.encodedPath,
            parameters = url.parameters.build().toMap(),
            body = bodyText,
    )
}
