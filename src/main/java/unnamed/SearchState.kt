package unnamed

import androidx.compose.runtime.mutableStateOf

import cyc.core.ui.ColorScheme

class SearchState {
    private var lastQuery: String? = null

    private val text = mutableStateOf("")
    private val visible = mutableStateOf(false)
    private val loading = mutableStateOf(false)

    fun getText() = text.value
    fun isLoading() = loading.value
    fun isVisible() = visible.value

    fun setLoading(visible: Boolean) {
        loading.value = visible
    }

    fun setVisible(visible: Boolean) {
        this.visible.value = visible
    }

    fun setText(query: String) {
        text.value = query
    }

    /**
     * Skipped when the query repeats while shown. Otherwise it hides, clears loading, stores the
     * query and shows again, so visible always ends true.
     */
    fun update(query: String, colorScheme: ColorScheme) {
        if (query != lastQuery || !isVisible()) {
            setVisible(false)
            setLoading(false)
            setText(query)
            lastQuery = query
            setVisible(true)
        }
    }
}
