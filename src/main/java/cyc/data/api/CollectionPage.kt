package cyc.data.api

import cyc.data.api.dto.CollectionInfoDto

/** One page of the user's collection, with how many it holds under the asked status. */
data class CollectionPage(val items: List<CollectionInfoDto>, val total: Long)
