/*
 * Keeps seven composable lambdas, created in field initializers with fixed keys: a bottom spacer
 * for lazy lists and six button labels. Each label body resolves a string resource in the current
 * composition and passes the text to DownloadScreenKt.DownloadButtonLabel. The spacer takes its
 * height from the bottom of the navigation bar insets. All bodies share the same skip check on
 * $changed and the same optional trace bracketing, and the getters return the static fields.
 */
package cyc.feature.download;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsSizeKt;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import cyc.core.resources.Res;
import cyc.core.resources.ResourceStrings;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.compose.resources.StringResourcesKt;


public final class ComposableSingletons$DownloadScreenKt {
   /**
    * Static initializers run in textual order, so INSTANCE exists before the lambda fields; none
    * of the lambda bodies refer to it.
    */
   public static final ComposableSingletons$DownloadScreenKt INSTANCE = new ComposableSingletons$DownloadScreenKt();
   /**
    * Each field's composableLambdaInstance key is the same number its body passes to
    * traceEventStart; change both together.
    */
   public static Function3 bottomSpacerLambda = ComposableLambdaKt.composableLambdaInstance(204792901, false,
         (Function3<LazyItemScope, Composer, Integer, Unit>) ComposableSingletons$DownloadScreenKt::bottomSpacer);
   public static Function3 startLabelLambda = ComposableLambdaKt.composableLambdaInstance(-336013041, false,
         (Function3<RowScope, Composer, Integer, Unit>) ComposableSingletons$DownloadScreenKt::startLabel);
   public static Function3 pauseLabelLambda = ComposableLambdaKt.composableLambdaInstance(-363582266, false,
         (Function3<RowScope, Composer, Integer, Unit>) ComposableSingletons$DownloadScreenKt::pauseLabel);
   public static Function3 cancelLabelLambda = ComposableLambdaKt.composableLambdaInstance(-1067645640, false,
         (Function3<RowScope, Composer, Integer, Unit>) ComposableSingletons$DownloadScreenKt::cancelLabel);
   public static Function3 deleteLabelLambda = ComposableLambdaKt.composableLambdaInstance(-1791867089, false,
         (Function3<RowScope, Composer, Integer, Unit>) ComposableSingletons$DownloadScreenKt::deleteLabel);
   public static Function3 retryLabelLambda = ComposableLambdaKt.composableLambdaInstance(-17776425, false,
         (Function3<RowScope, Composer, Integer, Unit>) ComposableSingletons$DownloadScreenKt::retryLabel);
   public static Function3 resumeLabelLambda = ComposableLambdaKt.composableLambdaInstance(-741997874, false,
         (Function3<RowScope, Composer, Integer, Unit>) ComposableSingletons$DownloadScreenKt::resumeLabel);

   public static Unit bottomSpacer(LazyItemScope $this$item, Composer $composer, int $changed) {
      // With $changed = 16, 16 & 17 = 16 and shouldExecute receives false, leaving the skip to the
      // composer; a value without bit 16, or with bit 1 set, runs the body.
      if (!$composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
         $composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(204792901, $changed, -1, "cyc.feature.download.ComposableSingletons$DownloadScreenKt.lambda$204792901.<anonymous> (DownloadScreen.kt:549)");
         }

         // Height comes from the bottom edge of the navigation bar insets, read in the current
         // composition; the LazyItemScope receiver is not used.
         SpacerKt.Spacer(WindowInsetsSizeKt.windowInsetsBottomHeight(Modifier.Companion, WindowInsets_androidKt.getNavigationBars(WindowInsets.Companion, $composer, 6)), $composer, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      return Unit.INSTANCE;
   }

   /**
    * The RowScope receiver is not used; the text is resolved through stringResource before
    * DownloadButtonLabel is called.
    */
   public static Unit startLabel(RowScope $this$Button, Composer $composer, int $changed) {
      if (!$composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
         $composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-336013041, $changed, -1, "cyc.feature.download.ComposableSingletons$DownloadScreenKt.lambda$-336013041.<anonymous> (DownloadScreen.kt:647)");
         }

         DownloadScreenKt.DownloadButtonLabel(StringResourcesKt.stringResource(ResourceStrings.getCancelLabel(Res.string.INSTANCE), $composer, 0), $composer, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      return Unit.INSTANCE;
   }

   /**
    * Same shape as the other label bodies; only the resource getter and the trace key differ.
    */
   public static Unit pauseLabel(RowScope $this$Button, Composer $composer, int $changed) {
      if (!$composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
         $composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-363582266, $changed, -1, "cyc.feature.download.ComposableSingletons$DownloadScreenKt.lambda$-363582266.<anonymous> (DownloadScreen.kt:667)");
         }

         DownloadScreenKt.DownloadButtonLabel(StringResourcesKt.stringResource(ResourceStrings.getPauseLabel(Res.string.INSTANCE), $composer, 0), $composer, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      return Unit.INSTANCE;
   }

   /**
    * As in the other labels, the string is resolved each time the body runs, not cached in the
    * lambda.
    */
   public static Unit cancelLabel(RowScope $this$Button, Composer $composer, int $changed) {
      if (!$composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
         $composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1067645640, $changed, -1, "cyc.feature.download.ComposableSingletons$DownloadScreenKt.lambda$-1067645640.<anonymous> (DownloadScreen.kt:744)");
         }

         DownloadScreenKt.DownloadButtonLabel(StringResourcesKt.stringResource(ResourceStrings.getCancelLabel(Res.string.INSTANCE), $composer, 0), $composer, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      return Unit.INSTANCE;
   }

   /**
    * The resource lookup happens inside the composition, so it needs the composer passed in rather
    * than a stored value.
    */
   public static Unit deleteLabel(RowScope $this$Button, Composer $composer, int $changed) {
      if (!$composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
         $composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1791867089, $changed, -1, "cyc.feature.download.ComposableSingletons$DownloadScreenKt.lambda$-1791867089.<anonymous> (DownloadScreen.kt:763)");
         }

         DownloadScreenKt.DownloadButtonLabel(StringResourcesKt.stringResource(ResourceStrings.getDeleteLabel(Res.string.INSTANCE), $composer, 0), $composer, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      return Unit.INSTANCE;
   }

   /**
    * The trace label carries the same key as the field initializer for this lambda.
    */
   public static Unit retryLabel(RowScope $this$Button, Composer $composer, int $changed) {
      if (!$composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
         $composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-17776425, $changed, -1, "cyc.feature.download.ComposableSingletons$DownloadScreenKt.lambda$-17776425.<anonymous> (DownloadScreen.kt:840)");
         }

         DownloadScreenKt.DownloadButtonLabel(StringResourcesKt.stringResource(ResourceStrings.getRetryLabel(Res.string.INSTANCE), $composer, 0), $composer, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      return Unit.INSTANCE;
   }

   /**
    * Last of the six label bodies; its key is the one given to resumeLabelLambda above.
    */
   public static Unit resumeLabel(RowScope $this$Button, Composer $composer, int $changed) {
      if (!$composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
         $composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-741997874, $changed, -1, "cyc.feature.download.ComposableSingletons$DownloadScreenKt.lambda$-741997874.<anonymous> (DownloadScreen.kt:859)");
         }

         DownloadScreenKt.DownloadButtonLabel(StringResourcesKt.stringResource(ResourceStrings.getResumeLabel(Res.string.INSTANCE), $composer, 0), $composer, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      return Unit.INSTANCE;
   }

   /**
    * These getters read the public static fields, so they return whatever those fields currently
    * hold.
    */
   public final Function3 getBottomSpacerLambda() {
      return bottomSpacerLambda;
   }

   public final Function3 getStartLabelLambda() {
      return startLabelLambda;
   }

   public final Function3 getPauseLabelLambda() {
      return pauseLabelLambda;
   }

   public final Function3 getCancelLabelLambda() {
      return cancelLabelLambda;
   }

   public final Function3 getDeleteLabelLambda() {
      return deleteLabelLambda;
   }

   public final Function3 getRetryLabelLambda() {
      return retryLabelLambda;
   }

   public final Function3 getResumeLabelLambda() {
      return resumeLabelLambda;
   }
}
