/*
 * Finds the ordering a sorted collection uses and tests whether an iterable is ordered by a given
 * comparator.
 */
package unnamed;

import com.google.common.collect.Ordering;

import java.util.Comparator;
import java.util.SortedSet;

public abstract class ComparatorUtil {

    public static Comparator comparatorOf(SortedSet sortedSet) {
        Comparator comparator = sortedSet.comparator();
        // A SortedSet with a null comparator sorts by natural order, so Ordering.natural() is
        // returned in that case.
        return comparator == null ? Ordering.natural() : comparator;
    }

    public static boolean hasEqualOrdering(Comparator comparator, Iterable iterable) {
        Checks.checkNotNull(comparator);
        Checks.checkNotNull(iterable);
        Comparator comparator2;
        if (iterable instanceof SortedSet) {
            comparator2 = comparatorOf((SortedSet) iterable);
        } else {
            // Only SortedSet and SortedIterable have a known ordering; any other iterable, such as
            // a plain List, gives false.
            if (!(iterable instanceof SortedIterable)) {
                return false;
            }
            comparator2 = ((SortedIterable) iterable).comparator();
        }
        // Uses equals, so two comparators that order alike count as different unless their class
        // overrides equals.
        return comparator.equals(comparator2);
    }
}
