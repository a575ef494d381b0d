package cyc.feature.player.component

import cyc.core.resources.Res
import cyc.core.resources.player_tab_anime
import cyc.core.resources.player_tab_comment
import org.jetbrains.compose.resources.StringResource

/** The pages under the video in portrait, in the tab row's order, with their labels. */
enum class PlayerTab(val titleRes: StringResource) {
    Anime(Res.string.player_tab_anime),
    Comment(Res.string.player_tab_comment),
}
