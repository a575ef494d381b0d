package cyc.legacy.data.datastore

/**
 * Application theme mode
 *
 * This enum class represents the theme mode configured by the user, not the current effective theme.
 */
enum class AppThemeMode(val value: String) {
    /** Follow system theme */
    System("system"),

    /** Always use light theme */
    Light("light"),

    /** Always use dark theme */
    Dark("dark");

    companion object {
        /** Create AppThemeMode from a string value */
        fun fromValue(value: String?): AppThemeMode {
            // A null or unrecognised stored string falls back to System instead of throwing.
            return entries.find { it.value == value } ?: default()
        }

        fun default(): AppThemeMode {
            return System
        }
    }
}
