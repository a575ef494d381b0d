/*
 * Keeps the sponsor sheet's Compose state: the pay channels fetched from AppApi, the chosen
 * channel and payment method, and the load progress or error. loadPayConfig fills the channel list
 * once and keeps a selection that is still present. selectChannel and selectMethod change the
 * choices, and toRoute turns them into a SponsorPayment route. Channels are matched by productName
 * throughout, so selectChannel expects a productName value.
 */
package cyc.feature.home.sponsor

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cyc.data.api.AppApi
import cyc.data.navigation.Route
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.SponsorPlan2

class SponsorState(
    private val scope: CoroutineScope
) {
    // 加载错误消息
    var errorMessage by mutableStateOf<String?>(null)
        private set
    // 是否正在加载支付配置
    var isLoading by mutableStateOf(false)
        private set
    // 支付通道列表
    var payChannels by mutableStateOf<List<SponsorPlan2>>(emptyList())
        private set
    // 选中支付通道 ID
    var selectedChannelId by mutableStateOf<String?>(null)
        private set
    // 选中支付方式
    var selectedMethod by mutableStateOf<SponsorPaymentMethod>(SponsorPaymentMethod.AliPay)
        private set
    // 支付配置是否已成功加载
    private var loaded = false

    /**
     * 按需加载支付配置（懒加载）
     * - forceReload 为 true 时强制重新拉取
     * - 已有配置时不重复触发请求
     */
    fun loadPayConfig(forceReload: Boolean = false) {
        if (isLoading || (loaded && !forceReload)) return
        scope.launch {
            isLoading = true
            errorMessage = null
            val result = AppApi.getAppConfiguration()
            result.onSuccess {
                val channels = it
                payChannels = channels
                // Keeps the earlier choice if its productName is still in the new list, and
                // otherwise falls back to the first channel. For example, a choice "B" with a new
                // list [A, C] becomes "A", and an empty list gives null.
                val defaultId = selectedChannelId
                    ?.takeIf { id -> channels.any { it.productName == id } }
                    ?: channels.firstOrNull()?.productName
                selectedChannelId = defaultId
                loaded = true
            }
            result.onFailure {
                errorMessage = it.message
                // Clearing the channels makes hasPayChannels false and makes toRoute return null.
                payChannels = emptyList()
            }
            isLoading = false
        }
    }

    // 是否存在可用支付通道
    val hasPayChannels: Boolean
        get() = payChannels.isNotEmpty()
    // 当前选中的支付通道
    val selectedChannel: SponsorPlan2?
        get() = payChannels.firstOrNull { it.productName == selectedChannelId }

    // 选中支付方式
    fun selectMethod(method: SponsorPaymentMethod) {
        selectedMethod = method
    }

    // 选中支付通道
    fun selectChannel(id: String) {
        selectedChannelId = id
    }

    // 根据当前选中的通道和支付方式构建支付路由
    fun toRoute(): Route.SponsorPayment? {
        // Returns null when no channel matches selectedChannelId, for example before loading or
        // after a failed load.
        val channel = selectedChannel ?: return null
        return Route.SponsorPayment(
            productId = channel.productId,
            productName = channel.productName,
            price = channel.price,
            paymentType = selectedMethod.serializedName
        )
    }
}
