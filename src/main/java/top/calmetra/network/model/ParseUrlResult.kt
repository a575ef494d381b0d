/*
 * Serializable holder pairing a url string with an integer code.
 */
package top.calmetra.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ParseUrlResult(val url: String, val code: Int)
