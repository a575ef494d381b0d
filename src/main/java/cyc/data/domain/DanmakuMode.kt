package cyc.data.domain

/** How a danmaku moves on screen: across it, or fixed at the top or the bottom. */
enum class DanmakuMode { Rolling, Top, Bottom }
