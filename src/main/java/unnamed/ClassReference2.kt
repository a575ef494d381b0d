/*
 * Wraps a Java Class as a ClassLike whose equality and hash depend only on that class, not on
 * description, and whose text says Kotlin reflection is unavailable.
 */
package unnamed

internal class ClassReference2(
    private val javaClass: Class<*>,
    private val description: String
) : ClassLike {
    override fun getJavaClass(): Class<*> {
        return javaClass
    }

    override fun equals(other: Any?): Boolean {
        return other is ClassReference2 && getJavaClass() == other.getJavaClass()
    }

    override fun hashCode(): Int {
        return getJavaClass().hashCode()
    }

    override fun toString(): String {
        return "${getJavaClass()} (Kotlin reflection is not available)"
    }
}
