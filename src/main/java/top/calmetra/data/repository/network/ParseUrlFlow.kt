/*
 * Cold flow that calls api.parseUrl on each collection and emits its single result.
 */
package top.calmetra.data.repository.network

import kotlinx.coroutines.flow.flow

internal fun parseUrlFlow(repository: NetworkVideoRepository, url: String) = flow {
    emit(repository.api.parseUrl(url))
}
