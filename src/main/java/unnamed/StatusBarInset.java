/*
 * Reads the status bar's top inset in the current composition and converts it from pixels to
 * density-independent units, inside a replace group with optional trace events.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;

public abstract class StatusBarInset {

    public static final float statusBarTopHeight(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2044945072, changed, -1,
                    "cyc.core.ui.util.statusBarTopHeight (StatusBarInset.android.kt:9)");
        }
        
        // This group must be closed by the matching endReplaceGroup before the method returns.
        composer.startReplaceGroup(-1902806308);
        Density density = composer.consume(CompositionLocalsKt.getLocalDensity());
        // getTop gives pixels, and dividing by the density scale gives dp; for example, 72 px at
        // density 3.0 gives 24.
        float height = WindowInsets_androidKt.getStatusBars(WindowInsets.Companion, composer, 6).getTop(density)
                / density.getDensity();
        
        composer.endReplaceGroup();
        
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return height;
    }
}
