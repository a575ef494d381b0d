/*
 * Names a set of values, with equality based on the concrete class and the name only.
 */
package unnamed

sealed class NamedSet(
    val name: String,
    val values: Set<out Any>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as NamedSet

        // The values are ignored here, so two instances of the same class and name are equal, and
        // hashCode uses the name alone to match.
        return name == other.name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }
}
