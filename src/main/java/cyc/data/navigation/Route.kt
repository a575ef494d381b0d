/*
 * Defines every navigation destination as a serializable NavKey, so a back stack of Route values
 * can be saved and restored; destinations that need arguments are data classes carrying them as
 * fields, the others are singletons.
 */
package cyc.data.navigation

import androidx.navigation3.runtime.NavKey
import cyc.data.domain.VideoId
import kotlinx.serialization.Serializable

/**
 * Sealed, so an exhaustive when over Route must list each nested type too; nesting inside Home,
 * Settings, Tool or Player only scopes the name, and each nested type implements Route itself
 * rather than its parent.
 */
sealed interface Route : NavKey {
    // --- 主要顶级界面 (Top-Level Destinations) ---
    @Serializable
    data object Home : Route {
        @Serializable
        data object Main : Route
        /**
         * The null default lets Discover() be pushed without naming a category.
         */
        @Serializable
        data class Discover(val categoryTypeId: Int? = null) : Route
        @Serializable
        data object Rank : Route
        @Serializable
        data object Weekly : Route
        @Serializable
        data object Profile : Route
    }

    @Serializable
    data class Topics(val initialTopicId: Int? = null) : Route

    @Serializable
    data object Collect : Route

    @Serializable
    data object Settings : Route {
        @Serializable
        data object AppSettings : Route
        @Serializable
        data object RetrievePassword : Route
        @Serializable
        data object ChangePassword : Route
        @Serializable
        data object ChangeEmail : Route
    }

    @Serializable
    data object Download : Route

    // --- 辅助界面 (Secondary / Utility Destinations) ---
    @Serializable
    data object Search : Route

    @Serializable
    data object History : Route

    @Serializable
    data object ProfileEdit : Route

    // --- 详细界面 (Detail Destinations) ---
    @Serializable
    data class DownloadDetail(
        val videoId: VideoId,
        val section: DownloadDetailSection = DownloadDetailSection.Active
    ) : Route

    @Serializable
    data class SeasonalAnime(val categoryId: Int, val categoryName: String) : Route

    @Serializable
    data object Tool : Route {
        @Serializable
        data object WebView : Route
    }

    // --- 播放器界面 (Player Destination) ---
    @Serializable
    data object Player : Route {
        /**
         * Two Online keys with equal videoId compare equal, being a data class.
         */
        @Serializable
        data class Online(val videoId: VideoId) : Route
        /**
         * Omitting episodeIndex selects index 0.
         */
        @Serializable
        data class Offline(val videoId: VideoId, val episodeIndex: Int = 0) : Route
    }

    @Serializable
    data class SponsorPayment(
        val productId: String,
        val productName: String,
        val price: Int,
        val paymentType: String
    ) : Route
}
