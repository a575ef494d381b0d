package unnamed

/**
 * 话题的表示。
 * @param id 话题的id
 * @param name 话题的名字
 * @param coverUrl 话题封面的url
 * @param description 话题的描述
 * @param videoCount 话题下视频的数量
 */
data class Topic(
    val id: Int,
    val name: String,
    val coverUrl: String,
    val description: String,
    val videoCount: Int
)
