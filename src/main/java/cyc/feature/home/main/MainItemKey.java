package cyc.feature.home.main;

import kotlin.enums.a;

import unnamed.nn2;

enum MainItemKey {
    AdBanner,
    ContinueWatching,
    BottomSpacer;

    /**
     * Built once at class load; every getEntries call returns this single object.
     */
    private static final nn2 $ENTRIES = a.a(values());

    public static nn2 getEntries() {
        return $ENTRIES;
    }

}
