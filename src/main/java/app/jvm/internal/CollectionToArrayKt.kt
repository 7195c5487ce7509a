/*
 * Copies a collection's elements into an array, in the no-argument and array-argument forms of the
 * Collection.toArray contract. Both functions size the result from collection.size but let the
 * iterator decide how many elements are copied. The result grows by half when more elements
 * appear, and is trimmed or null-terminated when fewer do.
 */
package app.jvm.internal

import java.util.Arrays

/**
 * Shared result for empty collections, so none of them allocates a new array.
 */
private val EMPTY_ARRAY = emptyArray<Any?>()

@PublishedApi
internal fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        // A size above zero with an empty iterator, such as a collection emptied concurrently,
        // also ends in the shared empty array.
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any?>(size)
            var index = 0
            while (true) {
                result[index] = iterator.next()
                if (++index >= result.size) {
                    if (!iterator.hasNext()) return result
                    // grow by half, capped at Int.MAX_VALUE - 2
                    var newSize = (index * 3 + 1) ushr 1
                    // Example: index 10 gives (31 ushr 1) = 15 slots; when index * 3 + 1
                    // overflows, newSize is not larger, so the cap is used instead, or
                    // OutOfMemoryError is thrown once the cap is reached.
                    if (newSize <= index) {
                        if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // Fewer elements arrived than size promised, so the array is trimmed to the
                    // count copied.
                    return Arrays.copyOf(result, index)
                }
            }
        }
    }
    return EMPTY_ARRAY
}

@PublishedApi
internal fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    // A null destination is rejected up front, before the collection is touched.
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        // An empty collection puts a null in slot 0 of a non-empty destination, as the toArray
        // contract specifies.
        if (array.size > 0) array[0] = null
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.size > 0) array[0] = null
        return array
    }
    // the given array is reused when it is large enough
    @Suppress("UNCHECKED_CAST") var result = if (size <= array.size) array
    else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var index = 0
    while (true) {
        result[index] = iterator.next()
        if (++index >= result.size) {
            if (!iterator.hasNext()) return result
            // grow by half, capped at Int.MAX_VALUE - 2
            var newSize = (index * 3 + 1) ushr 1
            if (newSize <= index) {
                if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            // After this copy, result is no longer the caller's array, so the null-terminator
            // branch below cannot apply.
            result = Arrays.copyOf(result, newSize)
        } else if (!iterator.hasNext()) {
            if (result === array) {
                // a null marks the end of the elements in the reused array
                array[index] = null
                return array
            }
            // A newly allocated array is trimmed to exactly the elements copied.
            return Arrays.copyOf(result, index)
        }
    }
}
