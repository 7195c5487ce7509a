/*
 * Turns a Kotlin class reference into its Java class, swapping a JVM primitive class for its boxed
 * wrapper so the caller gets an object type.
 */
package app.jvm

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
inline fun <T: Any> KClass<T>.getJavaClass(): Class<T> {

    // The casts are unchecked because the wrapper chosen by name is not statically a Class<T>; for
    // example, Int::class yields java.lang.Integer rather than the primitive int class.
    return (this as ClassBasedDeclarationContainer).jClass.let {

        if(it.isPrimitive) {

            // primitive classes are swapped for their boxed counterparts
            when(it.name) {
                "boolean" -> Boolean::class.javaObjectType
                "char" -> Character::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "short" -> Short::class.javaObjectType
                "int" -> Integer::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "double" -> Double::class.javaObjectType
                "void" -> Void::class.javaObjectType
                else -> it
            } as Class<T>

        } else it as Class<T>
    }

}
