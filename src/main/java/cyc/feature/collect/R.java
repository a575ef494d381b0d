package cyc.feature.collect;

public final class R {
   public R() {
   }
}
