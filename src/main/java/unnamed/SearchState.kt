package unnamed

import androidx.compose.runtime.mutableStateOf

import cyc.core.ui.ColorScheme

class SearchState {
    private var lastQuery: String? = null

    private val text = mutableStateOf("")
    private val visible = mutableStateOf(false)
    private val contentShown = mutableStateOf(false)

    fun getText() = text.value
    fun isContentShown() = contentShown.value
    fun isVisible() = visible.value

    fun setContentShown(shown: Boolean) {
        contentShown.value = shown
    }

    fun setVisible(visible: Boolean) {
        this.visible.value = visible
    }

    fun setText(query: String) {
        text.value = query
    }

    /**
     * Skipped when the query repeats while shown. Otherwise it hides, clears contentShown, stores the
     * query and shows again, so visible always ends true.
     */
    fun update(query: String, colorScheme: ColorScheme) {
        if (query != lastQuery || !isVisible()) {
            setVisible(false)
            setContentShown(false)
            setText(query)
            lastQuery = query
            setVisible(true)
        }
    }
}
