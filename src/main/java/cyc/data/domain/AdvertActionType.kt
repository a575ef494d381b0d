package cyc.data.domain

import kotlinx.serialization.Serializable

/**
 * What tapping an advert does, as the backend's number: nothing, open a video in the player, open
 * the in-app web view, open the browser, or open a tool page.
 */
@Serializable
@JvmInline
value class AdvertActionType(val value: Int) {
    companion object {
        @get:JvmName("getNone") val None = AdvertActionType(0)
        @get:JvmName("getPlayer") val Player = AdvertActionType(1)
        @get:JvmName("getWebView") val WebView = AdvertActionType(2)
        @get:JvmName("getBrowser") val Browser = AdvertActionType(3)
        @get:JvmName("getTool") val Tool = AdvertActionType(4)

        /** Whether two action types, as their raw values, are the same. */
        @JvmStatic
        fun matches(type: Int, other: Int): Boolean = type == other
    }
}
