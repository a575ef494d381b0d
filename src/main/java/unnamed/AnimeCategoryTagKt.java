/*
 * Draws a small rounded, padded tag inside a centered Box, with background and text colour chosen
 * by whether it is selected. AnimeCategoryTagImpl composes the tag and records which arguments
 * changed. AnimeCategoryTag is the restart entry: it re-runs Impl with the same text, selection,
 * colour scheme and flags. When the colors bit is set in defaults, the colour scheme comes from
 * ColorSchemeLocal.
 */
package unnamed;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.Dp;

import cyc.core.ui.ColorScheme;

import kotlin.jvm.functions.Function0;

public abstract class AnimeCategoryTagKt {
    /**
     * Setting the lowest changed bit makes Impl keep the default colour scheme it resolved earlier
     * rather than resolving it again.
     */
    public static Unit AnimeCategoryTag(String text, boolean selected, ColorScheme colors, int changed, int defaults, Composer composer, int updateFlags) {
        AnimeCategoryTagImpl(text, selected, colors, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    public static final void AnimeCategoryTagImpl(String text, boolean selected, ColorScheme colors, Composer composer, int changed, int defaults) {
        int dirty = changed;
        Composer startRestartGroup = composer.startRestartGroup(-1837692140);
        // When the caller gave no change status for text, the composer is asked, and 4 (changed)
        // or 2 (unchanged) goes into text's slot; selected and colors use the same values shifted
        // left.
        if ((changed & 6) == 0) {
            dirty = (startRestartGroup.changed(text) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            dirty |= startRestartGroup.changed(selected) ? 32 : 16;
        }
        ColorScheme colorScheme = colors;
        if ((changed & 384) == 0) {
            // A defaulted colors argument is always recorded as unchanged, because its real value
            // is read from the composition local below.
            dirty |= (defaults & 4) == 0 ? startRestartGroup.changed(colors) ? 256 : 128 : 128;
        }
        // The first argument is true unless the text, selected and colors slots all read as
        // unchanged and the lowest bit is clear; if the body does not run, the earlier output is
        // kept by skipping to the group end.
        if (startRestartGroup.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            startRestartGroup.startDefaults();
            // Defaults are resolved on a normal call or when the composer marks them invalid; a
            // restart call skips the defaults group instead.
            if ((changed & 1) == 0 || startRestartGroup.getDefaultsInvalid()) {
                if ((defaults & 4) != 0) {
                    // Clears the colors slot, then replaces the argument with the current
                    // ColorSchemeLocal value.
                    dirty &= -897;
                    colorScheme = (ColorScheme) startRestartGroup.consume(ColorSchemeLocal.getCurrent());
                }
            } else {
                startRestartGroup.skipToGroupEnd();
                if ((defaults & 4) != 0) {
                    dirty &= -897;
                }
            }
            startRestartGroup.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1837692140, dirty, -1, "cyc.core.ui.component.anime.AnimeCategoryTag (AnimeCategoryTag.kt:20)");
            }
            Modifier.Companion companion = Modifier.Companion;
            // A selected tag uses the selected background and on-selected text colour; an
            // unselected tag uses the unselected pair.
            long background = selected ? colorScheme.getSelectedBackground() : colorScheme.getUnselectedBackground();
            ShapeTokens shapes = AppShapes.CornerShapeDefaults;
            float cornerRadius = Dp.constructor_impl(6.0f);
            // The background is clipped to a shape with all four corners at 6 dp, and 6 dp
            // horizontal and 4 dp vertical padding go inside it.
            Modifier modifier = PaddingKt.padding_VpY3zN4(BackgroundKt.background_bw27NRU(companion, background,
                    ShapeFactory.cornerShape(cornerRadius, cornerRadius, cornerRadius, cornerRadius, 60)),
                    Dp.constructor_impl(6.0f), Dp.constructor_impl(4.0f));
            MeasurePolicy policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(startRestartGroup, 0));
            CompositionLocalMap currentCompositionLocalMap = startRestartGroup.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(startRestartGroup, modifier);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0<ComposeUiNode> constructor = nodeCompanion.getConstructor();
            // Emitting a layout node needs an applier, so invalidApplier reports the problem
            // before any node is started.
            if (startRestartGroup.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            startRestartGroup.startReusableNode();
            // On first composition a node is built from the constructor; after that the existing
            // node is reused and only its properties are set.
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(constructor);
            } else {
                startRestartGroup.useNode();
            }
            Composer updater = Updater.constructor_impl(startRestartGroup);
            Updater.set_impl_2(updater, policy, nodeCompanion.getSetMeasurePolicy());
            Updater.set_impl_2(updater, currentCompositionLocalMap, nodeCompanion.getSetResolvedCompositionLocals());
            Updater.set_impl_2(updater, hashCode, nodeCompanion.getSetCompositeKeyHash());
            Updater.reconcile_impl(updater, nodeCompanion.getApplyOnDeactivatedNodeAssertion());
            Updater.set_impl_2(updater, materializedModifier, nodeCompanion.getSetModifier());
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // Only text's change bits are passed on, so Text can skip when the string is
            // unchanged.
            Text.text(text, null, selected ? colorScheme.getOnSelected() : colorScheme.getOnUnselected(), 0L, null, null, null, 0L, null, 0, 0L, 0, false, 0, 0, null,
                    Typography.INSTANCE.getBody(), startRestartGroup, dirty & 14, 0, 65530);
            startRestartGroup.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            ColorScheme scopeColorScheme = colorScheme;
            // The callback captures the resolved colour scheme, so a restart draws with the same
            // colours.
            endRestartGroup.updateScope((composer2, flags) -> AnimeCategoryTag(text, selected, scopeColorScheme, changed, defaults, composer2, flags));
        }
    }
}
