package cyc.data.domain

import kotlinx.serialization.Serializable

/** Where a video stands in the user's collection: not collected, watching, planned or completed. */
@Serializable
enum class CollectionStatus { None, Watching, Plan, Completed }
