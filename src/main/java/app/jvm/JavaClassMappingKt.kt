package app.jvm

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Returns the Java class behind this KClass. Primitive classes become their boxed wrapper classes,
 * so the result can hold boxed values; other classes pass through unchanged.
 */
@Suppress("UNCHECKED_CAST")
inline fun <T: Any> KClass<T>.getJavaClass(): Class<T> {

    return (this as ClassBasedDeclarationContainer).jClass.let {

        if(it.isPrimitive) {

            // primitive classes are swapped for their boxed counterparts
            when(it.name) {
                "boolean" -> java.lang.Boolean::class.java
                "char" -> java.lang.Character::class.java
                "byte" -> java.lang.Byte::class.java
                "short" -> java.lang.Short::class.java
                "int" -> java.lang.Integer::class.java
                "float" -> java.lang.Float::class.java
                "long" -> java.lang.Long::class.java
                "double" -> java.lang.Double::class.java
                "void" -> java.lang.Void::class.java
                else -> it
            } as Class<T>

        } else it as Class<T>
    }

}
