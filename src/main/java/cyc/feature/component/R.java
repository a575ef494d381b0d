package cyc.feature.component;

public final class R {
   public R() {
   }
}
