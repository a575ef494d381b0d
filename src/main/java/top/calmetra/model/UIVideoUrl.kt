/*
 * Serializable record of one indexed, named video URL, with a parse flag and a State value.
 */
package top.calmetra.model

import kotlinx.serialization.Serializable

@Serializable
data class UIVideoUrl(
    val index: Int,
    val name: String,
    val url: String,
    val needParse: Boolean,
    val state: State,
) {
    enum class State {
        NONE,
        DOWNLAND,
        FINISH,
    }
}
