/*
 * Requests the next page only when asked to and paging has not reached the last page.
 */
package cyc.feature.home.discover

internal fun DiscoverState.loadMoreIfNeeded(shouldLoad: Boolean) {
    if (shouldLoad && !paging.isLastPage) loadNextPage()
}
