package welrizo.api.dandanplay.v2.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The kind of a DanDanPlay work, as the API names it. */
@Serializable
enum class AnimeType {
    @SerialName("tvseries") TvSeries,
    @SerialName("tvspecial") TvSpecial,
    @SerialName("ova") Ova,
    @SerialName("movie") Movie,
    @SerialName("musicvideo") MusicVideo,
    @SerialName("web") Web,
    @SerialName("other") Other,
    @SerialName("jpmovie") JpMovie,
    @SerialName("jpdrama") JpDrama,
    @SerialName("unknown") Unknown,
}
