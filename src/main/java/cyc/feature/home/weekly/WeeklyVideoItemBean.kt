package cyc.feature.home.weekly

import cyc.data.domain.HomepageVideoGroup

/** A video on the weekly schedule: the home page's video card. */
typealias WeeklyVideoItemBean = HomepageVideoGroup.HomepageVideo
