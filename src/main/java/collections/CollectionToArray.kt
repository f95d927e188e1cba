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
                val i2 = i + 1
                r[i] = it.next()

                if (i2 >= r.size) {
                    if (!it.hasNext()) {
                        return r
                    }
                    // grow by about half, capped just below Integer.MAX_VALUE
                    var newSize = ((i2 * 3) + 1) ushr 1

                    // ushr reads the sum as unsigned, so growth stays correct until i2 * 3 + 1
                    // passes 2^32. After that the result falls to i2 or below, and the size goes
                    // to the cap.
                    if (newSize <= i2) {
                        if (i2 >= Integer.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        newSize = Integer.MAX_VALUE - 2
                    }
                    r = Arrays.copyOf(r, newSize)
                } else if (!it.hasNext()) {
                    // Trims to the count actually read: if size was 10 but the iterator gave 7,
                    // the result has 7 elements.
                    return Arrays.copyOf(r, i2)
                }
                i = i2
            }
        }
    }
    return EMPTY_ARRAY
}

/**
 * Fills the caller's array when the collection fits and returns that same array. Otherwise it
 * returns a new array of the same component type. An empty collection only nulls paramArray[0].
 */
fun <T> collectionToArray(collection: Collection<*>, paramArray: Array<T>): Array<T> {
    val size = collection.size
    var i = 0
    if (size == 0) {
        if (paramArray.size > 0) {
            paramArray[0] = null as T
        }
    } else {
        val it = collection.iterator()
        if (it.hasNext()) {
            var r: Array<T> = if (size <= paramArray.size) {
                paramArray
            } else {
                java.lang.reflect.Array.newInstance(paramArray.javaClass.componentType, size) as Array<T>
            }
            while (true) {
                val i2 = i + 1
                r[i] = it.next() as T

                if (i2 >= r.size) {
                    if (!it.hasNext()) {
                        return r
                    }
                    // grow by about half, capped just below Integer.MAX_VALUE
                    var newSize = ((i2 * 3) + 1) ushr 1

                    if (newSize <= i2) {
                        if (i2 >= Integer.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        newSize = Integer.MAX_VALUE - 2
                    }
                    r = Arrays.copyOf(r, newSize)
                } else if (!it.hasNext()) {
                    // the caller's array was large enough: mark the end with null
                    if (r === paramArray) {
                        paramArray[i2] = null as T
                        return paramArray
                    }
                    return Arrays.copyOf(r, i2)
                }
                i = i2
            }
        }
        if (paramArray.size > 0) {
            paramArray[0] = null as T
        }
    }
    return paramArray
}
