/*
 * Gives composables a SystemBarsController and falls back to SystemBarsDefaults.controller when no
 * provider sets one.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

import cyc.core.ui.util.SystemBarsController

val LocalSystemBarsController: ProvidableCompositionLocal<SystemBarsController> =
  compositionLocalOf(
    defaultFactory = ::defaultSystemBarsController
  )

private fun defaultSystemBarsController(): SystemBarsController = SystemBarsDefaults.controller
