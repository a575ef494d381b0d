package unnamed

import cyc.data.domain.AdvertActionType

/**
 * An advert of the backend: its picture, what tapping it does ([actionType] with [actionValue]),
 * when it shows, and the number its placement reads from the advert's config.
 */
data class Advert(
    val advertId: Int,
    val name: String,
    val showTime: Long,
    val endTime: Long,
    val imgUrl: String,
    val actionType: AdvertActionType,
    val actionValue: String,
    val position: Int,
)
