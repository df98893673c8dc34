package unnamed

/** A mutable float shared by the fling steps; `value` and `element` are the same field. */
class FloatBox {
    /**
     * Starts at zero, and writing either name changes what both read.
     */
    var element = 0f
    var value: Float
        get() = element
        set(value) {
            element = value
        }
}
