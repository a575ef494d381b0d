package top.calmetra.cycapp

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.runtime.tooling.CompositionGroup
import androidx.compose.ui.R
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import cyc.core.ui.navigation.AppNavigator

/**
 * Has the launcher Activity's composition keep its data for [appNavigator] (the tag layout
 * inspection sets); call it before the Activity starts, e.g. in the test class's init.
 */
fun keepCompositionData() = ApplicationProvider.getApplicationContext<Application>()
    .registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
            activity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
                ?.setTag(R.id.inspection_slot_table_set, mutableSetOf<CompositionData>())
        }
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    })

/** The launcher Activity's live navigator, so that a test pushes a route the way the screen opening it does. */
fun AndroidComposeTestRule<*, MainActivity>.appNavigator(): AppNavigator {
    fun views(view: View): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.children?.flatMap(::views) ?: emptySequence())
    fun find(group: CompositionGroup): AppNavigator? =
        group.data.firstNotNullOfOrNull { it as? AppNavigator } ?: group.compositionGroups.firstNotNullOfOrNull(::find)
    return views(activity.window.decorView)
        .mapNotNull { it.getTag(R.id.inspection_slot_table_set) as? Set<*> }
        .flatten().filterIsInstance<CompositionData>()
        .flatMap { it.compositionGroups }.firstNotNullOf(::find)
}
