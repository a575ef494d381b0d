package welrizo.api.dandanplay.v2.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 获取指定视频的对应弹幕信息返回结果模型
 * @param count 弹幕总数。
 * @param comments 弹幕数组。
 */
@Serializable
data class CommentResponse(
    val count: Int,
    val comments: List<Comment>? = null
) {
    /**
     * 弹幕数据模型
     * @param cid 弹幕 id。
     * @param params 弹幕参数。
     * @param message 弹幕文本。
     */
    @Serializable
    data class Comment(
        val cid: Long,
        @SerialName("p") val params: String? = null,
        @SerialName("m") val message: String? = null
    )
}
