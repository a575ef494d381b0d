/*
 * Runs the request and returns the HttpResponse as it is, with no status check of its own, so only
 * thrown errors fail.
 */
package cyc.core.network.internal

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

class RawResponseHandler : ResponseHandler<Any?> {
    override suspend fun handle(client: HttpClient, builder: HttpRequestBuilder): Result<Any?> {
        return runCatching { HttpStatement(builder, client).execute() }
    }
}
