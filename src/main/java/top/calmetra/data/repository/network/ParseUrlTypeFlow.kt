/*
 * Cold flow that calls api.parseUrlType on each collection and emits its single result.
 */
package top.calmetra.data.repository.network

import kotlinx.coroutines.flow.flow

internal fun parseUrlTypeFlow(repository: NetworkVideoRepository, url: String) = flow {
    emit(repository.api.parseUrlType(url))
}
