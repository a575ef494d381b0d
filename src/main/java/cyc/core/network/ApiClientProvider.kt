package cyc.core.network

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The app's [ApiClient] (the one [initializeNetwork] set up), under the names the APIs call it by. */
fun apiClient(): ApiClient = getApiClient()

fun provideApiClient(): ApiClient = getApiClient()

/** The dispatcher network calls run on. */
fun networkDispatcher(): CoroutineDispatcher = Dispatchers.IO
