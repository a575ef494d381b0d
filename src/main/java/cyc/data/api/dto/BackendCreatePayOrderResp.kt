/*
 * Decodes the backend's create-pay-order response and maps it to a PayOrder, with missing fields
 * decoding as empty strings.
 */
package cyc.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.PayOrder

@Serializable
internal data class BackendCreatePayOrderResp(
    @SerialName("trade_no") val tradeNo: String = "",
    @SerialName("pay_url") val payUrl: String = "",
    val amount: String = "",
) {
    fun toDomain() = PayOrder(tradeNo = tradeNo, payUrl = payUrl, amount = amount)
}
