/*
 * Decodes a JSON pay item and converts it into a SponsorPlan.
 */
package cyc.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.SponsorPlan

@Serializable
data class PayItemDto(
    @SerialName("id") val productId: String,
    @SerialName("title") val productName: String,
    @SerialName("price") val price: Int,
    @SerialName("status") val isAvailable: Boolean
) {
    /**
     * The status flag is dropped; only id, title and price carry over.
     */
    fun toProduct(): SponsorPlan {
        return SponsorPlan(productId, productName, price)
    }
}
