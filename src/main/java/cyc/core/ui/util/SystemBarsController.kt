package cyc.core.ui.util

/** How hidden system bars come back: for a moment on a swipe from the edge. */
enum class SystemBarsBehavior { ShowTransientBarsBySwipe }

/** Shows and hides the window's status and navigation bars and sets their icon colours. */
interface SystemBarsController {
    fun showSystemBars()

    fun hideSystemBars(behavior: SystemBarsBehavior = SystemBarsBehavior.ShowTransientBarsBySwipe)

    fun isLightStatusBars(): Boolean

    fun setLightStatusBars()

    fun clearLightStatusBars()

    fun setLightNavigationBars()

    fun clearLightNavigationBars()
}
