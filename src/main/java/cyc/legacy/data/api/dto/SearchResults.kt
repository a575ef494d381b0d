package cyc.legacy.data.api.dto

import cyc.data.api.dto.VideoInfoDto

/** The hot search keywords. */
data class HotSearchTags(val tags: List<String>)

/** Titles suggested for what is typed so far. */
data class SearchSuggestions(val suggestions: List<String>)

/** One page of search results, and how many there are in all. */
data class PagedVideos(val videos: List<VideoInfoDto>, val total: Long)
