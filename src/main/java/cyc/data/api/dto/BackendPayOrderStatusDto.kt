/*
 * Decodes a payment order's trade number and status, both empty when absent.
 */
package cyc.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The state of a payment order. */
@Serializable
data class BackendPayOrderStatusDto(
    @SerialName("trade_no") val tradeNo: String = "",
    val status: String = "",
) {
    /**
     * Only the exact status "paid" counts; an empty status is unpaid.
     */
    val isPaid: Boolean get() = status == "paid"
}
