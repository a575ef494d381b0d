/*
 * Turns byte counts into a whole-number percentage through a shared singleton instance.
 */
package unnamed;

import kotlin.ranges.RangesKt;

/**
 *
 * 进度百分比计算。
 */
public final class ProgressCalculator {
    public static final ProgressCalculator INSTANCE = new ProgressCalculator();

    /**
     *
     * 根据当前字节数和总字节数计算进度百分比，并限制在 0..100。
     */
    public int percent(long current, long total) {
        // Zero or negative values give 0 before any division is done.
        if (current <= 0 || total <= 0) {
            return 0;
        }
        // The cast truncates, so 1 of 3 gives 33. A current above total, such as 5 of 4 giving
        // 125, is cut down to 100.
        int raw = (int) ((current / (double) total) * 100);
        return RangesKt.coerceIn(raw, 0, 100);
    }
}
