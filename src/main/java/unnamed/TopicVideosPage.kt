package unnamed

/**
 * total is kept apart from videos, so it need not equal videos.size.
 */
data class TopicVideosPage(
    val videos: List<ShortVideoDTO>,
    val total: Long
)
