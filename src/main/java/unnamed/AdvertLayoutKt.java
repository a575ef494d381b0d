/*
 * Shows an advert image as a clickable, clipped and bordered composable, and runs the advert's
 * action when it is tapped. AdvertLayout follows Compose's restart-group protocol. It builds a
 * dirty bitmask of changed arguments, fills in omitted defaults, and registers a lambda through
 * which the runtime reruns it via restartAdvertLayout or restartEmptyAdvertLayout. Without an
 * onClick, it remembers a handler that reads the back-stack controller from a composition local.
 * That handler goes through onAdvertClick to performAdvertAction, which chooses where to navigate
 * from the advert's action type.
 */
package unnamed;

import androidx.compose.foundation.BorderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.unit.Dp;

import cyc.core.ui.ColorScheme;
import cyc.core.ui.util.ModifierUtils;
import cyc.data.domain.AdvertActionType;
import cyc.data.domain.VideoId;
import cyc.data.navigation.Route;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class AdvertLayoutKt {
   public static final void AdvertLayout(
      AdvertModel advert,
      ColorScheme colorScheme,
      Modifier modifier,
      Function0 onClick,
      ContentScale contentScale,
      Shape shape,
      Composer composer,
      int changed,
      int defaultMask
   ) {
      // Each argument owns a three-bit group in dirty: advert at mask 14, colorScheme at 112,
      // modifier at 896, and so on up to shape at 458752. Within advert's group, 4 means changed
      // and 2 means unchanged, and every later group shifts that pattern left by three bits.
      int dirty = changed;
      Composer restartComposer = composer.startRestartGroup(194284894);
      // The composer is asked only when the caller left the group's status bits empty.
      if ((changed & 6) == 0) {
         dirty = changed | (restartComposer.changed(advert) ? 4 : 2);
      }

      if ((changed & 48) == 0) {
         dirty |= restartComposer.changed(colorScheme) ? 32 : 16;
      }

      // An omitted argument sets both status bits (384 for modifier). That includes the unchanged
      // bit that the skip test below looks at.
      int modifierDefault = defaultMask & 4;
      if (modifierDefault != 0) {
         dirty |= 384;
      } else if ((changed & 384) == 0) {
         dirty |= restartComposer.changed(modifier) ? 256 : 128;
      }

      int onClickDefault = defaultMask & 8;
      if (onClickDefault != 0) {
         dirty |= 3072;
      } else if ((changed & 3072) == 0) {
         // Lambdas are compared by instance, not by equals.
         dirty |= restartComposer.changedInstance(onClick) ? 2048 : 1024;
      }

      int contentScaleDefault = defaultMask & 16;
      if (contentScaleDefault != 0) {
         dirty |= 24576;
      } else if ((changed & 24576) == 0) {
         dirty |= restartComposer.changed(contentScale) ? 16384 : 8192;
      }

      // An omitted shape records only the unchanged bit, because its real value is built later in
      // the defaults block.
      if ((196608 & changed) == 0) {
         dirty |= (defaultMask & 32) == 0
               ? (restartComposer.changed(shape) ? 131072 : 65536)
               : 65536;
      }

      // 74899 keeps bit 0 plus the unchanged bit of every group. If all six arguments report
      // unchanged, the masked value is exactly 74898 and, unless bit 0 forces a run, the body is
      // skipped. For example, a changed advert puts 4 instead of 2 in its group, so the masked
      // value becomes 74896 and the body runs.
      if (restartComposer.shouldExecute((74899 & dirty) != 74898, dirty & 1)) {
         restartComposer.startDefaults();
         // Bit 0 of changed comes from the restart helpers. They pass arguments already resolved
         // to their defaults, so while the defaults stay valid the group is skipped rather than
         // recomputed.
         if ((changed & 1) != 0 && !restartComposer.getDefaultsInvalid()) {
            restartComposer.skipToGroupEnd();
            if ((defaultMask & 32) != 0) {
               // Shape's status bits (mask 458752) are cleared because the value in use came from
               // the defaults, not from the argument those bits described.
               dirty &= -458753;
            }
         } else {
            if (modifierDefault != 0) {
               modifier = Modifier.Companion;
            }

            if (onClickDefault != 0) {
               onClick = null;
            }

            if (contentScaleDefault != 0) {
               contentScale = ContentScale.Companion.getFit();
            }

            if ((defaultMask & 32) != 0) {
               CornerShapeDefaults cornerShapeDefaults = AppShapes.CORNER_SHAPE_DEFAULTS;
               float radius = Dp.constructor_impl(14.0F);
               // The default is a 14 dp rounded shape on all four corners.
               shape = CornerShapes.rounded(radius, radius, radius, radius, 60);
               dirty &= -458753;
            }
         }
         restartComposer.endDefaults();

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(194284894, dirty, -1, "cyc.feature.component.AdvertLayout (AdvertLayout.kt:74)");
         }

         // A null advert emits nothing, but it must still close the restart group and register a
         // restart lambda, because the early return bypasses the shared ending below.
         if (advert == null) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            ScopeUpdateScope emptyScope = restartComposer.endRestartGroup();
            if (emptyScope != null) {
               Modifier finalModifier = modifier;
               Function0 finalOnClick = onClick;
               ContentScale finalContentScale = contentScale;
               Shape finalShape = shape;
               emptyScope.updateScope(
                  (Function2<Composer, Integer, Unit>) (updatedComposer, updatedChanged) -> restartEmptyAdvertLayout(
                     advert, colorScheme, finalModifier, finalOnClick, finalContentScale, finalShape, changed, defaultMask,
                     updatedComposer, updatedChanged
                  )
               );
            }
            return;
         }

         // Reading the composition local here makes this scope depend on the back-stack
         // controller.
         BackStackController backStackController = (BackStackController) restartComposer.consume(PaymentNavigatorLocal.getLocalBackStack());
         Function0 onAdvertClicked;
         if (onClick == null) {
            restartComposer.startReplaceGroup(-1674321125);
            // The remembered handler is rebuilt when advert's group equals 4 (changed) or when the
            // controller differs.
            boolean invalid = ((dirty & 14) == 4) | restartComposer.changed(backStackController);
            Object remembered = restartComposer.rememberedValue();
            if (invalid || remembered == Composer.Companion.getEmpty()) {
               remembered = (Function0<Unit>) () -> onAdvertClick(advert, backStackController);
               restartComposer.updateRememberedValue(remembered);
            }

            onAdvertClicked = (Function0) remembered;
            restartComposer.endReplaceGroup();
         } else {
            // Each branch opens a replace group with its own key, so switching between a
            // caller-supplied handler and the built-in one replaces the slot contents instead of
            // misreading them.
            restartComposer.startReplaceGroup(2024199282);
            restartComposer.endReplaceGroup();
            onAdvertClicked = onClick;
         }

         // The modifier chain adds the click handler, clips to shape and draws a 0.7 dp border in
         // the scheme's border color. dirty << 6 masked by 3670016 moves contentScale's status
         // bits from 13-15 to 19-21, which is its slot as the callee's seventh argument.
         coil3.compose.b.a(
            advert.imageUrl(),
            null,
            BorderKt.border_xT4_qwU(
               ClipKt.clip(ModifierUtils.clickable(modifier, false, null, null, null, 0.0F, onAdvertClicked, 31, null), shape),
               Dp.constructor_impl(0.7F),
               colorScheme.getBorderColor(),
               shape
            ),
            null,
            null,
            null,
            contentScale,
            0.0F,
            null,
            0,
            false,
            restartComposer,
            dirty << 6 & 3670016 | 48,
            0,
            1976
         );
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         restartComposer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = restartComposer.endRestartGroup();
      if (scope != null) {
         Modifier finalModifier = modifier;
         Function0 finalOnClick = onClick;
         ContentScale finalContentScale = contentScale;
         Shape finalShape = shape;
         scope.updateScope(
            (Function2<Composer, Integer, Unit>) (updatedComposer, updatedChanged) -> restartAdvertLayout(
               advert, colorScheme, finalModifier, finalOnClick, finalContentScale, finalShape, changed, defaultMask,
               updatedComposer, updatedChanged
            )
         );
      }
   }

   /**
    * Rerun entry for recomposition. changed | 1 marks the call as a restart, so the defaults block
    * is skipped while it stays valid.
    */
   public static Unit restartAdvertLayout(
      AdvertModel advert,
      ColorScheme colorScheme,
      Modifier modifier,
      Function0 onClick,
      ContentScale contentScale,
      Shape shape,
      int changed,
      int defaultMask,
      Composer composer,
      int updatedChanged
   ) {
      AdvertLayout(advert, colorScheme, modifier, onClick, contentScale, shape, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaultMask);
      return Unit.INSTANCE;
   }

   /**
    * Rerun entry registered by the null-advert early return; it calls AdvertLayout the same way
    * restartAdvertLayout does.
    */
   public static Unit restartEmptyAdvertLayout(
      AdvertModel advert,
      ColorScheme colorScheme,
      Modifier modifier,
      Function0 onClick,
      ContentScale contentScale,
      Shape shape,
      int changed,
      int defaultMask,
      Composer composer,
      int updatedChanged
   ) {
      AdvertLayout(advert, colorScheme, modifier, onClick, contentScale, shape, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaultMask);
      return Unit.INSTANCE;
   }

   public static final Unit onAdvertClick(
      AdvertModel advert,
      BackStackController backStackController
   ) {
      performAdvertAction(advert, backStackController);
      return Unit.INSTANCE;
   }

   /**
    * Matches actionType against each known type in order. Player pushes the online player route,
    * web view and tool both push the web-view route, browser opens actionValue as a URL, and any
    * other type navigates nowhere.
    */
   public static final void performAdvertAction(AdvertModel advert, BackStackController backStackController) {
      int actionType = advert.actionType();
      AdvertActionType.Companion companion = AdvertActionType.Companion;
      if (AdvertActionType.matches(actionType, companion.getPlayer())) {
         try {
            // An actionValue of "42" parses to 42 and goes through VideoId.normalize before it is
            // pushed.
            int videoId = VideoId.normalize(Integer.parseInt(advert.actionValue()));
            backStackController.push(new Route.Player.Online(videoId, null));
         } catch (NumberFormatException e) {
            // Adverts with a non-numeric video id are ignored.
         }
      } else if (AdvertActionType.matches(actionType, companion.getWebView())) {
         backStackController.push(Route.Tool.WebView.INSTANCE);
      } else if (AdvertActionType.matches(actionType, companion.getBrowser())) {
         UrlLauncher.openUrl(advert.actionValue(), false, 2, null);
      } else if (AdvertActionType.matches(actionType, companion.getTool())) {
         backStackController.push(Route.Tool.WebView.INSTANCE);
      } else {
         AdvertActionType.matches(actionType, companion.getNone());
      }
   }
}
