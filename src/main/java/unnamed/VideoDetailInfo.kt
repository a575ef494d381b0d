package unnamed

/** A video's production credits, as VideoDetail names them; the class is [ProductionInfo]. */
typealias ProductionInfo2 = ProductionInfo

/** A video's rating: its score and how many ratings it has. */
data class RatingInfo(val score: Float, val count: Long)

/** A video's release facts; the full description page shows the subtitle and alias when given. */
data class VideoMetadata(
    val year: String? = null,
    val area: String? = null,
    val version: String? = null,
    val subtitle: String? = null,
    val alias: String? = null,
)

/** A video's hit counts: in all, today, this week and this month. */
data class VideoStatistics(
    val hits: Long = 0,
    val hitsDay: Long = 0,
    val hitsWeek: Long = 0,
    val hitsMonth: Long = 0,
)
