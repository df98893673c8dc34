package unnamed

/** A mutable flag shared between a scroll loop and its frame callback. */
class BooleanBox {
    var element = false
}
