package cyc.feature.player.component

/** What DanmakuMatchEditDialog changes of the DanDanPlay match: the anime, or its episode. */
enum class DanmakuMatchType { Anime, Episode }
