/*
 * Renders the app's navigation. AppNavigationDisplay shows navigator.backStack through NavDisplay,
 * resolving each key with entryProvider and laying entries out with the single scene strategy it
 * is given. rememberAppNavigator builds the AppNavigator that owns that back stack and should be
 * passed in here. The display publishes the navigator through LocalAppNavigator so entry content
 * can reach it. Pushes and pops default to 300 ms cross-fades.
 */
package cyc.core.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavEntryDecorator
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.scene.Scene
import androidx.navigation3.scene.SceneStrategy
import androidx.navigation3.ui.NavDisplay
import androidx.navigation3.ui.defaultPredictivePopTransitionSpec
import cyc.core.ui.retained.RetainedStateProvider
import cyc.core.ui.retained.rememberRetainedStateNavEntryDecorator

@Composable
fun AppNavigationDisplay(
  navigator: AppNavigator,
  modifier: Modifier = Modifier,
  alignment: Alignment = Alignment.TopStart,
  onGoBack: ((count: Int) -> Unit)? = null,
  sceneStrategy: SceneStrategy<Any>,
  decorators: List<NavEntryDecorator<Any>> = emptyList(),
  transitionSpec: AnimatedContentTransitionScope<*>.() -> ContentTransform = { ContentTransform(fadeIn(tween(300)), fadeOut(tween(300))) },
  popTransitionSpec: AnimatedContentTransitionScope<*>.() -> ContentTransform = { ContentTransform(fadeIn(tween(300)), fadeOut(tween(300))) },
  predictivePopTransitionSpec: AnimatedContentTransitionScope<Scene<Any>>.(Int) -> ContentTransform = defaultPredictivePopTransitionSpec(),
  sizeTransform: SizeTransform? = null,
  entryProvider: (key: Any) -> NavEntry<Any>,
) {
  // Entries are composed inside both this local and the retained-state provider, so each entry's
  // content can read LocalAppNavigator.
  CompositionLocalProvider(LocalAppNavigator provides navigator) {
    RetainedStateProvider{
      // A back event calls onGoBack with a count of 1 when it is supplied, and otherwise calls
      // navigator.goBack(1). A supplied onGoBack therefore fully replaces the navigator's own pop.
      NavDisplay(
        backStack = navigator.backStack,
        modifier = modifier,
        contentAlignment = alignment,
        onBack = { (onGoBack ?: navigator::goBack)(1) },
        entryDecorators = buildList(decorators.size + 4) {
          // The built-in decorators come first and the caller's decorators are added after them.
          // Reordering changes which decorator wraps which around each entry. NavDisplay applies
          // the scene setup decorator itself.
          add(rememberSaveableStateHolderNavEntryDecorator())
          add(rememberRetainedStateNavEntryDecorator())
          addAll(decorators)
        },
        sceneStrategies = listOf(sceneStrategy),
        sizeTransform = sizeTransform,
        transitionSpec = transitionSpec,
        popTransitionSpec = popTransitionSpec,
        predictivePopTransitionSpec = predictivePopTransitionSpec,
        entryProvider = entryProvider,
      )
    }
  }
}

/**
 * The vararg keys seed the back stack only when it is first created, and an empty vararg gives an
 * empty stack.
 */
@Composable
fun rememberAppNavigator(vararg initialBackStack: NavKey): AppNavigator {
  val backStack = rememberNavBackStack(*initialBackStack)
  // The navigator is keyed on the back stack instance, so recompositions reuse the same
  // AppNavigator until rememberNavBackStack yields a different stack.
  return remember(backStack) { AppNavigator(backStack) }
}
