package unnamed

import cyc.core.ui.util.SystemBarsBehavior
import cyc.core.ui.util.SystemBarsController

/** The system bars controller where no window provides one: it does nothing. */
object SystemBarsDefaults {
    val controller: SystemBarsController = object : SystemBarsController {
        override fun setLightStatusBars() = Unit
        override fun clearLightStatusBars() = Unit
        override fun isLightStatusBars() = false
        override fun setLightNavigationBars() = Unit
        override fun clearLightNavigationBars() = Unit
        override fun showSystemBars() = Unit
        override fun hideSystemBars(behavior: SystemBarsBehavior) = Unit
    }
}

/** The slider state of com.melvaro's slider. */
typealias SliderState = com.melvaro.SliderState

/** The skip-previous icon. */
val SkipPreviousIcon get() = cyc.core.ui.Iconography.Media.getSkipPreviousIcon()
