/*
 * Maps Kotlin/JVM internal reference objects to kotlin.reflect interfaces. The function and
 * property methods return their argument unchanged, since each reference type already implements
 * the interface it is returned as. toKClass, createType and createTypeParameter build new
 * ClassReference, TypeReference or TypeParameterReference objects. makeNullable and setUpperBounds
 * cast their argument to the concrete internal type, so they work only on instances this factory
 * or that type produced. Every method is open, so a subclass can override any mapping.
 */
package unnamed

import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.MutablePropertyReference2
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2
import kotlin.jvm.internal.TypeParameterReference
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KMutableProperty2
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1
import kotlin.reflect.KProperty2
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

open class ReflectionFactory {

    open fun toKFunction(reference: FunctionReference): KFunction<*> = reference

    open fun toKClass(jClass: Class<*>): KClass<*> = ClassReference(jClass)

    open fun createPackageReference(jClass: Class<*>, name: String): er3 {
        return e45(jClass, name)
    }

    open fun makeNullable(type: KType): KType {
        // Any KType that is not a TypeReference throws ClassCastException here.
        type as TypeReference
        // Builds a new TypeReference rather than changing the given one, copying everything but
        // setting the 2 bit in the value from j() and keeping its other bits.
        return TypeReference(
            type.classifier,
            type.arguments,
            type.k(),
            type.j() or 2
        )
    }

    /**
     * Same pass-through as toKFunction: no wrapper is created, and the caller gets back the very
     * reference it passed in.
     */
    open fun mutableProperty0(reference: MutablePropertyReference0): KMutableProperty0<*> = reference

    open fun mutableProperty1(reference: MutablePropertyReference1): KMutableProperty1<*> = reference

    open fun mutableProperty2(reference: MutablePropertyReference2): KMutableProperty2<*> = reference

    open fun property0(reference: PropertyReference0): KProperty0<*> = reference

    open fun property1(reference: PropertyReference1): KProperty1<*> = reference

    open fun property2(reference: PropertyReference2): KProperty2<*> = reference

    // Uses the first generic interface and drops the "kotlin.jvm.functions." prefix
    open fun lambdaSignatureName(function: o13): String {
        // Throws if the class implements no interfaces. A parameterized interface renders with its
        // type arguments, for example "kotlin.jvm.functions.Function1<java.lang.String,
        // kotlin.Unit>".
        val name = function.javaClass.genericInterfaces[0].toString()
        return if (name.startsWith("kotlin.jvm.functions.")) {
            // 21 is the length of "kotlin.jvm.functions.", so the example above becomes
            // "Function1<java.lang.String, kotlin.Unit>".
            name.substring(21)
        } else {
            name
        }
    }

    open fun renderLambdaToString(lambda: Lambda<*>): String = lambdaSignatureName(lambda)

    /**
     * The cast throws ClassCastException for any type parameter that is not a
     * TypeParameterReference.
     */
    open fun setUpperBounds(typeParameter: lr3, bounds: List<KType>) {
        (typeParameter as TypeParameterReference).f(bounds)
    }

    open fun createType(
        classifier: dr3,
        arguments: List<KTypeProjection>,
        flag: Boolean
    ): KType {
        // Uses the three-argument constructor, unlike makeNullable, which passes classifier,
        // arguments and two further values.
        return TypeReference(classifier, arguments, flag)
    }

    open fun createTypeParameter(
        owner: Any?,
        name: String,
        variance: KVariance,
        flag: Boolean
    ): lr3 {
        return TypeParameterReference(owner, name, variance, flag)
    }
}
