package com.anythink.network.lingye

import com.anythink.core.api.ATBiddingNotice

/** The bid notice for a lingye ad (a CJRewardVideo or CJSplash) that won a price in AnyThink. */
class LyATBiddingNotice(val ad: Any?) : ATBiddingNotice
