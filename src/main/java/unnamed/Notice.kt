package unnamed

/** A notice (announcement) of the backend; a pinned one is shown when the app starts. */
data class Notice(
    val id: Int,
    val title: String,
    val subtitle: String,
    val content: String,
    val time: Long,
    val isPinned: Boolean,
)

typealias Announcement = Notice
