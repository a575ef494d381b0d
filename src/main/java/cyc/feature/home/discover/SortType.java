/*
 * Declares three sort orders and exposes them through a Kotlin entries list.
 */
package cyc.feature.home.discover;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum SortType {
    LATEST, POPULAR, HIGH_RATED;
    /**
     * Built once from values(), in declaration order.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
