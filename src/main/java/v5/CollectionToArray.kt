/*
 * Copies a collection into an array by walking its iterator, without relying on size alone. The
 * result holds exactly the elements that iteration yields, even when that count is smaller or
 * larger than size. The one-argument form reuses the caller's array when it is big enough and puts
 * a null after the last element.
 */
package v5

import java.lang.reflect.Array as JArray

public object CollectionToArray {
  /**
   * The same instance is returned for every empty result.
   */
  private val EMPTY: Array<Any?> = arrayOfNulls(0)

  @JvmStatic
  fun Collection<*>.toArray(): Array<Any?> {
    val size: Int = this.size
    if (size == 0) {
      return EMPTY
    }
    val it: Iterator<*> = this.iterator()
    if (!it.hasNext()) {
      return EMPTY
    }
    var j: Int = 0
    var array: Array<Any?> = arrayOfNulls(size)
    while (true) {
      array[j++] = it.next()
      if (j < array.size) {
        if (!it.hasNext()) {
          break
        }
      } else {
        if (!it.hasNext()) {
          return array
        }
        // grow by about one and a half times
        val i: Int = 1 + j * 3
        // For example, j = 10 gives (1 + 30) >>> 1 = 15.
        val newSize: Int = i.ushr(1)
        array = array.copyOf(if (newSize > j) newSize else if (j < 2147483645) 2147483645 else throw OutOfMemoryError())
      }
    }
    return array.copyOf(j)
  }

  @JvmStatic
  fun Collection<*>.toArray(arg: Array<Any?>): Array<Any?> {
    val size: Int = this.size
    if (size == 0) {
      if (arg.size > 0) {
        arg[0] = null
      }
      return arg
    }

    val it: Iterator<*> = this.iterator()
    if (!it.hasNext()) {
      if (arg.size > 0) {
        arg[0] = null
      }
      return arg
    }

    var j: Int = 0
    // A freshly made array keeps arg's runtime component type.
    var array: Array<Any?> = if (size <= arg.size) arg else JArray.newInstance(arg.javaClass.componentType, size) as Array<Any?>
    while (true) {
      array[j++] = it.next()
      if (j < array.size) {
        if (!it.hasNext()) {
          break
        }
      } else {
        if (!it.hasNext()) {
          return array
        }
        // grow by about one and a half times
        val i: Int = 1 + j * 3
        val newSize: Int = i.ushr(1)
        array = array.copyOf(if (newSize > j) newSize else if (j < 2147483645) 2147483645 else throw OutOfMemoryError())
      }
    }
    if (array === arg) {
      // Marks the end of the copied elements when arg is longer than the result.
      arg[j] = null
      return arg
    }
    return array.copyOf(j)
  }
}
