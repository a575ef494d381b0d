/*
 * Adds a Haze source element to a Compose modifier and keeps a SelectionHolder across
 * recompositions. hazeSource$default fills omitted arguments from a bitmask before calling
 * hazeSource. rememberHazeState reuses one holder per composition slot and sets its selected flag
 * again on each call.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import dev.chrisbanes.haze.HazeSourceElement;

public abstract class HazeKt {

    /**
     * The element is appended with then, so any modifiers already in the chain stay in front of
     * it.
     */
    public static final Modifier hazeSource(Modifier modifier, SelectionHolder selectionHolder, float zIndex, Object key) {
        return modifier.then(new HazeSourceElement(
                selectionHolder,
                zIndex,
                key
        ));
    }

    public static Modifier hazeSource$default(Modifier modifier, SelectionHolder selectionHolder, float zIndex, Object key, int mask, Object marker) {
        // Bit 2 means zIndex was omitted and bit 4 means key was omitted. For example, mask 6
        // calls hazeSource with 0.0f and null. Bit 1 is never tested, so selectionHolder is always
        // passed through.
        if ((mask & 2) != 0) {
            zIndex = 0.0f;
        }
        if ((mask & 4) != 0) {
            key = null;
        }
        return hazeSource(modifier, selectionHolder, zIndex, key);
    }

    public static final SelectionHolder rememberHazeState(boolean selected, Composer composer, int changed,
            int defaultsMask) {
        // Bit 1 of defaultsMask means selected was omitted, so the value from SelectionDefaults is
        // used.
        if ((defaultsMask & 1) != 0) {
            selected = SelectionDefaults.INSTANCE.defaultSelected();
        }
        // Trace start and end calls run only while a composition trace is in progress, so they
        // come in matching pairs.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1050971784, changed, -1, "dev.chrisbanes.haze.rememberHazeState (Haze.kt:29)");
        }
        
        Composer composer2 = composer;
        
        SelectionHolder holder;
        Object rememberedValue = composer2.rememberedValue();
        // The empty marker means this slot has no stored value yet, so a new holder is created and
        // saved; later compositions get that same holder back.
        if (rememberedValue == Composer.Companion.getEmpty()) {
            holder = new SelectionHolder(selected);
            composer2.updateRememberedValue(holder);
            rememberedValue = holder;
        }
        SelectionHolder state = (SelectionHolder) rememberedValue;
        // Runs on every call, so a changed selected argument updates the remembered holder instead
        // of creating a new one.
        state.setSelected(selected);
        
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return state;
    }
}
