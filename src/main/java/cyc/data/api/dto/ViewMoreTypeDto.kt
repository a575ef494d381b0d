package cyc.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What a home section's "more" opens: nothing, a plain list, or its zone. */
@Serializable
enum class ViewMoreTypeDto {
    @SerialName("none") NONE,
    @SerialName("list") LIST,
    @SerialName("zone") ZONE,
}
