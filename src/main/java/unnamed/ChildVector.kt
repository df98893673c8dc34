package unnamed

/** A growable list of children: the first [size] slots of the backing array [content] are in use. */
class ChildVector<T>(val content: Array<T?>) {
    var size: Int = 0
}
