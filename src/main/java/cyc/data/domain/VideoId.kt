package cyc.data.domain

import kotlinx.serialization.Serializable

/**
 * A video's id on the backend. Ids below zero are not valid and normalize to [EMPTY_VALUE].
 */
@Serializable
@JvmInline
value class VideoId(val value: Int) {
    companion object {
        private const val EMPTY_VALUE = 0

        @JvmStatic
        fun normalize(value: Int): Int = if (value < 0) EMPTY_VALUE else value

        @JvmStatic
        @JvmName("of")
        fun of(value: Int): VideoId = VideoId(normalize(value))

        @JvmStatic
        fun create(value: Int): VideoId = of(value)

        @JvmStatic
        fun empty(): VideoId = VideoId(EMPTY_VALUE)
    }
}
