/*
 * Holds Compose-observable state for a topic list and for each topic's videos, fetching both from
 * TopicApi inside the given coroutine scope. Construction starts the topic load at once, and retry
 * runs it again. Each topic's videos move through Loading, Success or Error in a shared map.
 * loadVideos fetches page one, and loadMoreVideos appends later pages, dropping any result whose
 * state was replaced meanwhile.
 */
package cyc.feature.home.topic

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import cyc.data.api.TopicApi
import cyc.data.domain.Topic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TopicState(private val scope: CoroutineScope) {
    private val topics = mutableStateOf<List<Topic>>(emptyList())
    private val loading = mutableStateOf(true)
    private val error = mutableStateOf<Throwable?>(null)

    private val videoStates = mutableStateMapOf<Int, TopicVideosUiState>()

    fun getTopics(): List<Topic> = topics.value

    fun isLoading(): Boolean = loading.value

    fun getError(): Throwable? = error.value

    /**
     * A topic with no entry yet reads as Loading, so callers see loading before loadVideos has
     * run.
     */
    fun getVideoState(topicId: Int): TopicVideosUiState =
        videoStates[topicId] ?: TopicVideosUiState.Loading

    init {
        loadTopics()
    }

    fun loadTopics() {
        loading.value = true
        error.value = null
        scope.launch {
            TopicApi.getTopics()
                .onSuccess { ts ->
                    topics.value = ts.toList()
                    loading.value = false
                }
                .onFailure { t ->
                    error.value = t
                    loading.value = false
                }
        }
    }

    fun loadVideos(topicId: Int, refresh: Boolean = false) {
        val current = videoStates[topicId]
        // Unless refresh is set, an existing Loading or Success entry skips the fetch, while an
        // Error entry or no entry fetches again.
        if (!refresh && current != null && current !is TopicVideosUiState.Error) return
        videoStates[topicId] = TopicVideosUiState.Loading
        scope.launch {
            TopicApi.getTopicVideos(topicId, page = 1, pageSize = 20)
                .onSuccess { page ->
                    videoStates[topicId] = TopicVideosUiState.Success(
                        videos = page.videos,
                        total = page.total,
                        hasMore = page.videos.size < page.total,
                        isLoadingMore = false,
                    )
                }
                .onFailure { t ->
                    videoStates[topicId] = TopicVideosUiState.Error(t)
                }
        }
    }

    fun loadMoreVideos(topicId: Int) {
        val state = videoStates[topicId]
        // Only one append runs at a time per topic, and only from a loaded page that has more to
        // fetch.
        if (state is TopicVideosUiState.Success && state.hasMore && !state.isLoadingMore) {
            val loadingMore = state.copy(isLoadingMore = true)
            videoStates[topicId] = loadingMore
            scope.launch {
                // Pages hold 20 videos, so the next page follows from the count already loaded
                val nextPage = (state.videos.size / 20) + 1
                // With 40 videos loaded, this requests page 3.
                TopicApi.getTopicVideos(topicId, page = nextPage, pageSize = 20)
                    .onSuccess { page ->
                        if (videoStates[topicId] !== loadingMore) return@onSuccess
                        val merged = state.videos + page.videos
                        videoStates[topicId] = TopicVideosUiState.Success(
                            videos = merged,
                            total = page.total,
                            hasMore = merged.size < page.total && page.videos.isNotEmpty(),
                            isLoadingMore = false,
                        )
                    }
                    .onFailure {
                        if (videoStates[topicId] !== loadingMore) return@onFailure
                        // The earlier list comes back with the flag cleared, so a later call
                        // retries the same page.
                        videoStates[topicId] = state.copy(isLoadingMore = false)
                    }
            }
        }
    }

    fun retry() = loadTopics()
}
