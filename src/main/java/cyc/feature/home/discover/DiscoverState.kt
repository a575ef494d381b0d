package cyc.feature.home.discover

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cyc.data.api.DiscoverApi
import cyc.data.domain.VideoDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.CategoryTab

/**
 * The discover page: the zones (categories) with their filters, the chosen filters and sort, and
 * the grid of videos they give, loaded a page at a time.
 */
class DiscoverState(private val scope: CoroutineScope, initialCategoryId: Int?) {
    /** Where paging stands: the last page loaded, and whether it was the last one. */
    class Paging {
        var page by mutableStateOf(0)
        var isLastPage by mutableStateOf(false)
        var isLoading by mutableStateOf(false)
    }

    val categories = mutableStateOf<List<CategoryTab>>(emptyList())
    val selectedCategoryId = mutableStateOf(initialCategoryId)
    val paging = Paging()

    /** The chosen index in each filter row (tags, areas, languages, years); 0 is "all". */
    var filterIndexes by mutableStateOf(List(4) { 0 })
        private set
    var sortType by mutableStateOf(SortType.LATEST)
        private set
    var videos by mutableStateOf<List<VideoDetail>>(emptyList())
        private set
    var error by mutableStateOf<String?>(null)
        private set

    private var loadJob: Job? = null

    val selectedCategory: CategoryTab? get() = categories.value.firstOrNull { it.id == selectedCategoryId.value }

    /** The filter rows of the chosen category, each led by "all". */
    fun filterRows(allLabel: String): List<List<String>> = selectedCategory?.filters
        ?.let { listOf(it.tags, it.areas, it.languages, it.years) }.orEmpty()
        .map { listOf(allLabel) + it }

    fun loadCategories() {
        scope.launch {
            fetchIndex().onSuccess { tabs ->
                categories.value = tabs
                // An unknown or missing category falls back to the first one.
                if (tabs.none { it.id == selectedCategoryId.value }) selectedCategoryId.value = null
                syncSelectedCategory(categories, selectedCategoryId, tabs.indexOfFirst { it.id == selectedCategoryId.value }.coerceAtLeast(0))
                reload()
            }.onFailure { error = it.message.orEmpty() }
        }
    }

    fun selectCategory(id: Int) {
        if (id == selectedCategoryId.value) return
        selectedCategoryId.value = id
        filterIndexes = List(4) { 0 }
        reload()
    }

    fun selectFilter(row: Int, index: Int) {
        filterIndexes = filterIndexes.toMutableList().also { it[row] = index }
        reload()
    }

    fun selectSort(type: SortType) {
        sortType = type
        reload()
    }

    /** Starts over at page one with the current choices. */
    fun reload() {
        loadJob?.cancel()
        videos = emptyList()
        paging.page = 0
        paging.isLastPage = false
        paging.isLoading = false
        loadNextPage()
    }

    fun loadNextPage() {
        val category = selectedCategory ?: return
        if (paging.isLoading || paging.isLastPage) return
        paging.isLoading = true
        val rows = listOf(category.filters.tags, category.filters.areas, category.filters.languages, category.filters.years)
        val chosen = rows.mapIndexed { row, values -> values.getOrNull(filterIndexes[row] - 1) }
        val page = paging.page + 1
        loadJob = scope.launch {
            DiscoverApi.queryVideos(category.id, chosen[0], chosen[1], chosen[2], chosen[3], sortType.order, page, PAGE_SIZE)
                .onSuccess { result ->
                    error = null
                    videos = videos + result.videos
                    paging.page = page
                    paging.isLastPage = result.videos.size < PAGE_SIZE || videos.size >= result.total
                }
                .onFailure { error = it.message.orEmpty() }
            paging.isLoading = false
        }
    }

    private val SortType.order: String
        get() = when (this) {
            SortType.LATEST -> "time"
            SortType.POPULAR -> "hits"
            SortType.HIGH_RATED -> "score"
        }

    companion object {
        const val PAGE_SIZE = 12
    }
}
