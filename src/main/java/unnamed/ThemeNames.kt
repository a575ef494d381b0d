package unnamed

/** The theme's colour scheme local ([cyc.core.ui.ColorSchemeLocal]) under the names the screens use. */
typealias ColorSchemeLocal = cyc.core.ui.ColorSchemeLocal
typealias LocalColorScheme = cyc.core.ui.ColorSchemeLocal
typealias localColorScheme = cyc.core.ui.ColorSchemeLocal
typealias CycColorScheme = cyc.core.ui.ColorSchemeLocal
typealias ThemeManager = cyc.core.ui.ColorSchemeLocal
