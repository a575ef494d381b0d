package cyc.data.api.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * 支付配置
 *
 * 用于获取应用的支付选项配置。
 *
 * @property paymentOptions 可用的支付选项列表。
 */
@Serializable
data class PayConfigDto(

    /** 支付选项列表 */
    @SerialName("items")
    val paymentOptions: List<PayItemDto>,
)
