package unnamed

/** A mutable reference shared by the fling steps; `value` and `element` are the same field. */
class ValueBox {
    var element: Any? = null
    var value: Any?
        get() = element
        set(value) {
            // Writing either name changes both, since value has no field of its own.
            element = value
        }
}
