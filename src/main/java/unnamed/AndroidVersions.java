/*
 * Reports whether the device runs API level 31 or newer.
 */
package unnamed;

import android.os.Build;

public abstract class AndroidVersions {
   public static final boolean isAtLeastS() {
      return Build.VERSION.SDK_INT >= 31;
   }
}
