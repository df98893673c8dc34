package unnamed

/** A growable list of children: the first [o] slots of the backing array [m] are in use. */
class ww2<T>(val m: Array<T?>) {
    var o: Int = 0
}
