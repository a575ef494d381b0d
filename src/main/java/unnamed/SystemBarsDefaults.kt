package unnamed

import cyc.core.ui.util.SystemBarsBehavior
import cyc.core.ui.util.SystemBarsController

/** What LocalSystemBarsController gives outside an activity that provides one: a controller that does nothing. */
object SystemBarsDefaults {
    val controller: SystemBarsController = object : SystemBarsController {
        override fun showSystemBars() {}
        override fun hideSystemBars(behavior: SystemBarsBehavior) {}
        override fun isLightStatusBars(): Boolean = false
        override fun setLightStatusBars() {}
        override fun clearLightStatusBars() {}
        override fun setLightNavigationBars() {}
        override fun clearLightNavigationBars() {}
    }
}
