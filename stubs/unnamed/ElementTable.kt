// Declaration for androidx.collection's MutableSetWrapper (backing = its ScatterSet's metadata and slots) and its iterator cursor.
package unnamed

class ElementTable(val backing: ElementBacking)

class ElementBacking(var metadata: LongArray, var elements: Array<Any?>)

class ElementCursor {
    var index: Int = -1
}
