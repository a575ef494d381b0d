package cyc.feature.home.sponsor

import androidx.navigation3.runtime.EntryProviderScope
import cyc.data.navigation.Route

/** The sponsor payment screen as an entry of the app's navigation. */
fun EntryProviderScope<Any>.sponsorEntries() {
    entry<Route.SponsorPayment> { SponsorPaymentScreen(it.productId, it.productName, it.price, it.paymentType) }
}
