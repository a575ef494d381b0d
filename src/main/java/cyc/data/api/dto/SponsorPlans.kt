package cyc.data.api.dto

import unnamed.App2SponsorPlan
import unnamed.SponsorPlan2

/** The plans that can be bought: an id and a positive price. */
fun List<SponsorPlan2>.checkPlans(): List<App2SponsorPlan> = filter { it.productId.isNotBlank() && it.price > 0 }
