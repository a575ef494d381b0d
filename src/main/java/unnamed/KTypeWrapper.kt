/*
 * Wraps a KType and delegates all its members. Two wrappers are equal only when their wrapped
 * types are equal and their classifiers are KClasses with the same Java class.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KType

class KTypeWrapper internal constructor(private val kType: KType) : KType by kType {
    override fun equals(other: Any?): Boolean {
        if (kType != (other as? KTypeWrapper)?.kType) return false
        val classifier = this.classifier
        // A wrapper whose classifier is not a KClass, such as a type parameter, equals no object,
        // not even itself.
        if (classifier !is KClass<*>) return false
        val otherClassifier = (other as? KType)?.classifier
        return otherClassifier is KClass<*> && classifier.java == otherClassifier.java
    }

    override fun hashCode() = kType.hashCode()

    override fun toString() = "KTypeWrapper: $kType"
}
