/*
 * Holds the Compose-observable state for one sponsor payment. startTrade asks UserApi to create a
 * trade in the given scope, and checkTradeStatus later queries that trade by its tradeNo. A paid
 * status sets paymentSuccess and, if the session is logged in, fetches user info again and upserts
 * it into the local database. Every field has a private setter, so the UI can read these fields
 * but only this class changes them.
 */
package cyc.feature.home.sponsor

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cyc.data.api.UserApi
import cyc.data.database.entity.UserEntityMapper
import cyc.data.getDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.SessionHolder
import unnamed.Trade

class SponsorPaymentState (
    private val scope: CoroutineScope,
){
    // 是否正在创建订单
    var creatingTrade by mutableStateOf(false)
        private set

    // 订单创建消息内容
    var tradeMessage by mutableStateOf<String?>(null)
        private set

    // 当前订单
    var currentTrade by mutableStateOf<Trade?>(null)
        private set

    // 是否正在检查订单状态
    var checking by mutableStateOf(false)
        private set

    // 订单状态检查的提示信息
    var errorMessage by mutableStateOf<String?>(null)
        private set

    var paymentSuccess by mutableStateOf(false)
        private set

    var paymentVisible by mutableStateOf(false)
        private set

    /** 发起支付订单 */
    fun startTrade(paymentType: String, productId: String) {
        createTrade(paymentType, productId)
    }

    /** 将 paymentVisible 置为 true */
    fun show() {
        paymentVisible = true
    }

    // ---- 创建订单 ----
    private fun createTrade(
        paymentType: String,
        productId: String,
    ) {
        // Previous messages and the success flag are cleared before the request, so each new trade
        // starts clean. creatingTrade is reset after either outcome.
        scope.launch {
            creatingTrade = true
            tradeMessage = null
            errorMessage = null
            paymentSuccess = false
            val result = UserApi.createTrade(paymentType, productId)
            result.onSuccess { trade ->
                currentTrade = trade
                paymentVisible = false
            }.onFailure { exception ->
                tradeMessage = exception.message ?: "网络异常"
                currentTrade = null
            }
            creatingTrade = false
        }
    }

    // ---- 检查订单支付状态 ----
    fun checkTradeStatus() {
        // Does nothing until a trade has been created successfully. It also returns early while a
        // check is already marked as running.
        val trade = currentTrade ?: return
        if (checking) return
        scope.launch {
            checking = true
            errorMessage = null
            val result = UserApi.getTradeStatus(trade.tradeNo)
            result.onSuccess { status ->
                if (status.isPaid) {
                    paymentSuccess = true
                    // This runs in the same coroutine, so checking stays true until the user info
                    // refresh has finished.
                    refreshUserInfo()
                } else {
                    errorMessage = "支付尚未完成，请稍后再试"
                }
            }.onFailure { exception ->
                errorMessage = exception.message ?: "网络异常"
            }
            checking = false
        }
    }

    // 支付成功刷新用户信息
    private suspend fun refreshUserInfo() {
        val session = SessionHolder.getInstance().session.value
        // A logged-out session skips the refresh. A failed fetch is ignored and leaves the
        // database unchanged.
        if (session.isLoggedOut) return
        // 重新拉取用户信息并写入本地 DB
        UserApi.getUserInfo().onSuccess { info ->
            val entity = UserEntityMapper.map(info, session.token.orEmpty())
            getDatabase().userDao.upsert(entity)
        }
    }
}
