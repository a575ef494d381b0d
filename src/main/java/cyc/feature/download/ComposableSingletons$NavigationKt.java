/*
 * Maps routes to the download screen through two composable lambdas. One handles Route.Download
 * with every DownloadScreen argument defaulted, and the other handles Route.DownloadDetail and
 * forwards the route's video id and section. The detail lambda first folds the receiver's change
 * state into $changed, so a new route value makes the body run instead of being skipped.
 */
package cyc.feature.download;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import cyc.data.navigation.Route;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;


public final class ComposableSingletons$NavigationKt {
   public static final ComposableSingletons$NavigationKt INSTANCE = new ComposableSingletons$NavigationKt();
   /**
    * Keys here must match those passed to traceEventStart in each body.
    */
   public static Function3 downloadRouteLambda = ComposableLambdaKt.composableLambdaInstance(644283628, false,
         (Function3<Route.Download, Composer, Integer, Unit>) ComposableSingletons$NavigationKt::downloadRoute);
   public static Function3 downloadDetailRouteLambda = ComposableLambdaKt.composableLambdaInstance(-1417341434, false,
         (Function3<Route.DownloadDetail, Composer, Integer, Unit>) ComposableSingletons$NavigationKt::downloadDetailRoute);

   public static Unit downloadRoute(Route.Download $receiver, Composer $composer, int $changed) {
      if (!$composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
         $composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(644283628, $changed, -1, "cyc.feature.download.ComposableSingletons$NavigationKt.lambda$644283628.<anonymous> (Navigation.kt:7)");
         }

         // The final argument 7 marks all three leading arguments as defaulted; the Route.Download
         // receiver contributes nothing.
         DownloadScreenKt.DownloadScreen(null, null, null, $composer, 0, 7);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      return Unit.INSTANCE;
   }

   public static Unit downloadDetailRoute(Route.DownloadDetail $receiver, Composer $composer, int $changed) {
      // With bits 2 and 4 both clear, the caller has not reported the receiver's state, so it is
      // checked here: bit 8 selects changedInstance over changed, and the result sets 4 for
      // changed or 2 for unchanged.
      if (($changed & 6) == 0) {
         $changed |= (($changed & 8) == 0 ? $composer.changed($receiver) : $composer.changedInstance($receiver)) ? 4 : 2;
      }

      // Mask 19 covers bit 1, the receiver bits and bit 16: an unchanged receiver (2) with 16
      // gives 18, so shouldExecute gets false and the composer may skip; a changed receiver gives
      // (4 | 16) & 19 = 16, so the body runs.
      if (!$composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         $composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1417341434, $changed, -1, "cyc.feature.download.ComposableSingletons$NavigationKt.lambda$-1417341434.<anonymous> (Navigation.kt:9)");
         }

         // Only the first argument is null, so the final value is 1. The route's video id is
         // passed as a VideoId, and its section as is.
         DownloadScreenKt.DownloadScreen(null, DownloadEntriesKt.videoIdOf($receiver), $receiver.getSection(), $composer, 0, 1);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      return Unit.INSTANCE;
   }

   /**
    * The getters read the public static fields directly.
    */
   public final Function3 getDownloadRouteLambda() {
      return downloadRouteLambda;
   }

   public final Function3 getDownloadDetailRouteLambda() {
      return downloadDetailRouteLambda;
   }
}
