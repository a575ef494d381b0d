package cyc.feature.home.discover;

import kotlin.enums.a;

import unnamed.nn2;

public enum SortType {
    LATEST, POPULAR, HIGH_RATED;
    /**
     * Built once at class load; getEntries returns this same object every call.
     */
    private static final nn2 ENTRIES = a.a(values());

    public static nn2 getEntries() {
        return ENTRIES;
    }
}
