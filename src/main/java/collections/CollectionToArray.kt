package collections

import java.util.Arrays

private val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

/**
 * Trusts the iterator rather than size, so a collection that changes while it is being read still
 * gives exactly the elements seen. An empty collection returns the shared EMPTY_ARRAY.
 */
fun collectionToArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val it = collection.iterator()
        if (it.hasNext()) {
            var r: Array<Any?> = arrayOfNulls(size)
            var i = 0
            while (true) {
                val count = i + 1
                r[i] = it.next()

                if (count >= r.size) {
                    if (!it.hasNext()) {
                        return r
                    }
                    // grow by about half, capped just below Integer.MAX_VALUE
                    var newSize = ((count * 3) + 1) ushr 1

                    // ushr reads the sum as unsigned, so growth stays correct until count * 3 + 1
                    // passes 2^32. After that the result falls to count or below, and the size goes
                    // to the cap.
                    if (newSize <= count) {
                        if (count >= Integer.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        newSize = Integer.MAX_VALUE - 2
                    }
                    r = Arrays.copyOf(r, newSize)
                } else if (!it.hasNext()) {
                    // Trims to the count actually read: if size was 10 but the iterator gave 7,
                    // the result has 7 elements.
                    return Arrays.copyOf(r, count)
                }
                i = count
            }
        }
    }
    return EMPTY_ARRAY
}

/**
 * Fills the caller's array when the collection fits and returns that same array. Otherwise it
 * returns a new array of the same component type. An empty collection only nulls array[0].
 */
fun <T> collectionToArray(collection: Collection<*>, array: Array<T>): Array<T> {
    val size = collection.size
    var i = 0
    if (size == 0) {
        if (array.size > 0) {
            array[0] = null as T
        }
    } else {
        val it = collection.iterator()
        if (it.hasNext()) {
            var r: Array<T> = if (size <= array.size) {
                array
            } else {
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T>
            }
            while (true) {
                val count = i + 1
                r[i] = it.next() as T

                if (count >= r.size) {
                    if (!it.hasNext()) {
                        return r
                    }
                    // grow by about half, capped just below Integer.MAX_VALUE
                    var newSize = ((count * 3) + 1) ushr 1

                    if (newSize <= count) {
                        if (count >= Integer.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        newSize = Integer.MAX_VALUE - 2
                    }
                    r = Arrays.copyOf(r, newSize)
                } else if (!it.hasNext()) {
                    // the caller's array was large enough: mark the end with null
                    if (r === array) {
                        array[count] = null as T
                        return array
                    }
                    return Arrays.copyOf(r, count)
                }
                i = count
            }
        }
        if (array.size > 0) {
            array[0] = null as T
        }
    }
    return array
}
