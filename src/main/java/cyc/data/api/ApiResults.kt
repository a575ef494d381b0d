package cyc.data.api

import cyc.core.network.DataResponse
import cyc.core.network.NetworkError

/** The payload of a reply that must carry one. */
internal fun <T> DataResponse<T>.requireData(): T = data ?: throw NetworkError.ParseError("Missing data: $message")
