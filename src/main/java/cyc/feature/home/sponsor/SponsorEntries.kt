package cyc.feature.home.sponsor

import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import cyc.data.navigation.Route

/** The sponsor payment screen as an entry of the app's navigation. */
fun EntryProviderScope<NavKey>.sponsorEntries() {
    entry<Route.SponsorPayment> { SponsorPaymentScreen(it.productId, it.productName, it.price, it.paymentType) }
}
