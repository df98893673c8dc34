package unnamed

import java.util.concurrent.ConcurrentHashMap

/** The remembered item of each key (a screen or row), so that a list can come back to it. */
object KeyLookup {
    private val remembered = ConcurrentHashMap<String, String>()

    fun remember(key: String, item: String) {
        // A later call for the same key replaces the earlier item.
        remembered[key] = item
    }

    fun resolve(key: String): String? = remembered[key]
}
