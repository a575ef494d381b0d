/*
 * Keys three item kinds, from banner to bottom spacer, exposed as a cached Kotlin entries list.
 */
package cyc.feature.home.main;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

enum MainItemKey {
    AdBanner,
    ContinueWatching,
    BottomSpacer;

    /**
     * Created once, when the enum initializes.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
