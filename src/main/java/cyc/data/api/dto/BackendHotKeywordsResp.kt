/*
 * Hot search keywords response, an empty list when the field is absent.
 */
package cyc.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class BackendHotKeywordsResp(
    val keywords: List<String> = emptyList(),
)
