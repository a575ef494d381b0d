/*
 * Tells whether the brand held by AppBrandHolder is AppBrand.Xifan.
 */
package unnamed;

import cyc.core.foundation.AppBrand;

public abstract class BrandUtils {

    public static final boolean isXifanBrand() {
        return AppBrandHolder.INSTANCE.getBrand() == AppBrand.Xifan;
    }
}
