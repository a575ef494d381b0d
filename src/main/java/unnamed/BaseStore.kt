package unnamed

import cyc.core.ui.retained.RetainedStore

/** The screens' state holders under the name the stores extend: a [RetainedStore]. */
typealias BaseStore = RetainedStore
