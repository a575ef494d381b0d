package cyc.data.domain

/** The numbered advert placements the app asks AppApi for (see AppApi's placement keys). */
object AdvertPosition {
    /** The home feed's banner pager. */
    const val homeBanner = 2

    /** The video page's info banner. */
    fun videoBanner(): Int = 7

    /** The pop-up advert on the home screen. */
    const val interaction = 9

    /** The search page's advert, under the hot searches. */
    const val search = 10
}
