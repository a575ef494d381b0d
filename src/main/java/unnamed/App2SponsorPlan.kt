package unnamed

/** A sponsor plan as the sponsor sheet lists it (see [SponsorPlan2]). */
typealias App2SponsorPlan = SponsorPlan2
