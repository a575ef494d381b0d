package cyc.data.domain

/**
 * The outcome of looking up an episode's DanDanPlay danmaku: found, no matching episode, turned
 * off for the video, or the lookup failed.
 */
enum class DanDanPlayMatchStatus { Matched, NotMatched, Disabled, Failed }
