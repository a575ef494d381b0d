/*
 * Supplies a stateless Indication that leaves instance creation to the interface's default method.
 */
package com.melvaro.theme;

import androidx.compose.foundation.Indication;
import androidx.compose.foundation.IndicationInstance;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.runtime.Composer;

public final class NoIndication implements Indication {

    public static final NoIndication INSTANCE = new NoIndication();

    @Override
    public IndicationInstance rememberUpdatedInstance(InteractionSource source, Composer composer, int changed) {
        // Passes the same source, composer and change flags through, so no custom instance is
        // built here.
        return Indication.super.rememberUpdatedInstance(source, composer, changed);
    }
}
