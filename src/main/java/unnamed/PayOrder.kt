package unnamed

/** A payment order (trade) created for a sponsor plan: its number, the page that pays it, the amount. */
data class PayOrder(
    val tradeNo: String,
    val payUrl: String,
    val amount: String,
)

typealias Trade = PayOrder

typealias PaymentTrade = PayOrder
