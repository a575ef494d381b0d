/*
 * Decodes the JSON items array of pay items into a PaymentConfig.
 */
package cyc.legacy.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.PaymentConfig

@Serializable
data class PayConfigDto(
    @SerialName("items") val paymentOptions: List<PayItemDto>
) {
    /**
     * Order is kept; each item passes through toProduct.
     */
    fun toPaymentConfig(): PaymentConfig {
        return PaymentConfig(paymentOptions.map { it.toProduct() })
    }
}
