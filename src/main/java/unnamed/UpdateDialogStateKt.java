/*
 * Remembers the app's version name and version code and passes them, with the platform "android",
 * to the shared rememberUpdateDialogState. Each value is recomputed only on first composition or
 * when the context changes. Each value sits in its own remembered slot, so the two steps must keep
 * their order.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import cyc.feature.home.component.dialog.UpdateDialogKt;
import cyc.feature.home.component.dialog.UpdateDialogState;

import kotlin.text.StringsKt;

public abstract class UpdateDialogStateKt {
    public static final UpdateDialogState rememberUpdateDialogState(Context context, Composer composer, int changedFlags, int defaultFlags) {
        // When the lowest defaults bit is set, the passed context is ignored and LocalContext is
        // used instead.
        if ((defaultFlags & 1) != 0) {
            context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(72828289, changedFlags, -1, "cyc.feature.home.component.dialog.rememberUpdateDialogState (UpdateDialog.android.kt:12)");
        }
        boolean changed = composer.changed(context);
        Object rememberedValue = composer.rememberedValue();
        if (changed || rememberedValue == Composer.Companion.getEmpty()) {
            String versionName = AppInfo.getVersionName(context);
            if (versionName == null) {
                versionName = "";
            }
            // A null name becomes blank, and any blank name such as "  " is replaced by "0.0.0".
            rememberedValue = StringsKt.isBlank(versionName) ? "0.0.0" : versionName;
            composer.updateRememberedValue(rememberedValue);
        }
        String versionName = (String) rememberedValue;
        // changed is asked again because each check pairs with the remembered slot that follows
        // it.
        boolean versionCodeChanged = composer.changed(context);
        Object versionCode = composer.rememberedValue();
        if (versionCodeChanged || versionCode == Composer.Companion.getEmpty()) {
            versionCode = AppInfo.getVersionCode(context);
            composer.updateRememberedValue(versionCode);
        }
        // The remembered code is unboxed to a long.
        UpdateDialogState rememberUpdateDialogState = UpdateDialogKt.rememberUpdateDialogState(((Number) versionCode).longValue(), versionName, "android", false, composer, 384, 8);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return rememberUpdateDialogState;
    }
}
