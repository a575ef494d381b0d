/*
 * Controls an activity window's system bars through a WindowInsetsControllerCompat built from the
 * window and its decor view. Light appearance is set separately for status and navigation bars,
 * while showing and hiding acts on all system bars together. barsVisible starts from the decor
 * view's root insets, or true when none exist yet, such as before the view is attached. Afterwards
 * it changes only inside showSystemBars and hideSystemBars, so bar changes made elsewhere are not
 * reflected.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import cyc.core.ui.util.SystemBarsBehavior;
import cyc.core.ui.util.SystemBarsController;

public final class WindowSystemBarsController implements SystemBarsController {
   public final Window window;
   public final View decorView;
   public final WindowInsetsControllerCompat insetsController;
   public boolean barsVisible;

   public WindowSystemBarsController(Activity activity) {
      this.window = activity.getWindow();
      View decorView = this.window.getDecorView();
      this.decorView = decorView;
      this.insetsController = new WindowInsetsControllerCompat(this.window, this.decorView);
      WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this.decorView);
      this.barsVisible = insets != null ? insets.isVisible(WindowInsetsCompat.Type.systemBars()) : true;
   }

   @Override
   public void setLightStatusBars() {
      this.insetsController.setAppearanceLightStatusBars(true);
   }

   @Override
   public void setLightNavigationBars() {
      this.insetsController.setAppearanceLightNavigationBars(true);
   }

   @Override
   public boolean isLightStatusBars() {
      return this.insetsController.isAppearanceLightStatusBars();
   }

   @Override
   public void showSystemBars() {
      this.insetsController.show(WindowInsetsCompat.Type.systemBars());
      this.barsVisible = true;
   }

   @Override
   public void clearLightNavigationBars() {
      this.insetsController.setAppearanceLightNavigationBars(false);
   }

   @Override
   public void hideSystemBars(SystemBarsBehavior behavior) {
      WindowInsetsControllerCompat controller = this.insetsController;
      // Hidden bars reappear temporarily on a swipe. This value is always used.
      controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
      controller.hide(WindowInsetsCompat.Type.systemBars());
      // The flag is updated at once, without waiting for the insets to confirm the bars are gone.
      this.barsVisible = false;
   }

   @Override
   public void clearLightStatusBars() {
      this.insetsController.setAppearanceLightStatusBars(false);
   }
}
