/*
 * Serializable snapshot of one HTTP request; each query name maps to all its values, and body
 * defaults to empty.
 */
package top.calmetra.network.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class HttpInfo(
        val method: String,
        val timestamp: Long,
        val path: String,
        val parameters: Map<String, List<String>>,

        val body: String = "",
)
