package cyc.core.foundation

/** The brand the app runs under; AppBrandHolder keeps the current one. */
enum class AppBrand { Cyc, Xifan }
