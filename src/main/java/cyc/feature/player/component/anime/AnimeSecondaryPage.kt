package cyc.feature.player.component.anime

/** The page the info tab shows over itself: none, the episode list, the cache panel, the full description, or the external danmaku. */
sealed interface AnimeSecondaryPage {
    data object None : AnimeSecondaryPage
    data object EpisodeSelection : AnimeSecondaryPage
    data object CacheEpisodeSelection : AnimeSecondaryPage
    data object FullDescription : AnimeSecondaryPage
    data object ExternalDanmaku : AnimeSecondaryPage
}
