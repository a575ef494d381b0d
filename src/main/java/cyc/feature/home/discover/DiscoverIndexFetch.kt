/*
 * Suspending wrapper that returns whatever IndexApi.load produces, unchanged.
 */
package cyc.feature.home.discover

import cyc.data.api.IndexApi

internal suspend fun fetchIndex() = IndexApi.load()
