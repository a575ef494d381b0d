/*
 * Holds two composable lambdas, created once in the static block with fixed keys. One renders the
 * collect screen when given a Route.Collect, and the other places a spacer sized by navigation bar
 * padding inside a lazy list item. Each body first asks the composer whether it may be skipped,
 * wraps its work in trace events while tracing is on, and returns Unit.
 */
package cyc.feature.collect;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import cyc.data.navigation.Route;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

public final class ComposableSingletons$CollectScreenKt {
   public static final ComposableSingletons$CollectScreenKt INSTANCE = new ComposableSingletons$CollectScreenKt();
   public static Function3 collectContentLambda;
   public static Function3 navigationSpacerLambda;

   public static Unit collectContent(Route.Collect $receiver, Composer $composer, int $changed) {
      // With $changed = 16, 16 & 17 = 16, so shouldExecute receives false and the composer may
      // skip to the group end; with 0 or 17 the first argument is true and the body runs.
      if (!$composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
         $composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            // This trace key is the same key given to composableLambdaInstance for this lambda;
            // keep the two in step when editing.
            ComposerKt.traceEventStart(-2013008526, $changed, -1, "cyc.feature.collect.ComposableSingletons$CollectScreenKt.lambda$-2013008526.<anonymous> (CollectScreen.kt:62)");
         }

         // The final argument 3 marks both leading arguments as defaulted, which is why both are
         // null; the Route.Collect receiver is not passed on.
         CollectScreenKt.CollectScreen(null, null, $composer, 0, 3);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      return Unit.INSTANCE;
   }

   public static Unit navigationSpacer(LazyItemScope $this$item, Composer $composer, int $changed) {
      if (!$composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
         $composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(300730365, $changed, -1, "cyc.feature.collect.ComposableSingletons$CollectScreenKt.lambda$300730365.<anonymous> (CollectScreen.kt:275)");
         }

         // The LazyItemScope receiver is unused; the spacer's size comes only from
         // navigationBarsPadding applied to a bare Modifier.
         SpacerKt.Spacer(WindowInsetsPadding_androidKt.navigationBarsPadding(Modifier.Companion), $composer, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      return Unit.INSTANCE;
   }

   public final Function3 getCollectContentLambda() {
      return collectContentLambda;
   }

   public final Function3 getNavigationSpacerLambda() {
      return navigationSpacerLambda;
   }

   static {
      // The lambdas are built once, when the class loads, so every composition reuses the same two
      // instances.
      Function3 lambda = ComposableLambdaKt.composableLambdaInstance(-2013008526, false,
            (Function3<Route.Collect, Composer, Integer, Unit>) ComposableSingletons$CollectScreenKt::collectContent);
      collectContentLambda = lambda;
      lambda = ComposableLambdaKt.composableLambdaInstance(300730365, false,
            (Function3<LazyItemScope, Composer, Integer, Unit>) ComposableSingletons$CollectScreenKt::navigationSpacer);
      navigationSpacerLambda = lambda;
   }
}
