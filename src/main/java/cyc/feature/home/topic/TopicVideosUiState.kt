/*
 * Models one topic's video list as loading, failed with a cause, or loaded with its videos, total
 * count and paging flags.
 */
package cyc.feature.home.topic

import cyc.data.domain.VideoDetail

sealed class TopicVideosUiState {
    data object Loading : TopicVideosUiState()
    data class Error(val reason: Throwable) : TopicVideosUiState()
    data class Success(
        val videos: List<VideoDetail>,
        val total: Long,
        val hasMore: Boolean,
        val isLoadingMore: Boolean = false,
    ) : TopicVideosUiState()
}
