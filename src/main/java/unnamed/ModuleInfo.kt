/*
 * Immutable record of a module's id, display name and enabled flag.
 */
package unnamed

data class ModuleInfo(
    val moduleId: String,
    val displayName: String,
    val isEnabled: Boolean
)
