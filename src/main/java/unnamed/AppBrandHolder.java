/*
 * Holds the process-wide app brand in a static field, which stays Cyc until setBrandByName changes
 * it.
 */
package unnamed;

import cyc.core.foundation.AppBrand;

import kotlin.text.StringsKt;

public final class AppBrandHolder {
    public static final AppBrandHolder INSTANCE = new AppBrandHolder();
    public static AppBrand brand = AppBrand.Cyc;

    public final AppBrand getBrand() {
        return brand;
    }

    public final void setBrandByName(String name) {
        // Case-insensitive substring test: "MyXiFanApp" selects Xifan, and any name without it
        // selects Cyc.
        brand = StringsKt.contains(name, "xifan", true) ? AppBrand.Xifan : AppBrand.Cyc;
    }
}
