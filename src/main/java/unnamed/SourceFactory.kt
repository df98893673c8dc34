package unnamed

/** Page loaders chosen by tag; 2 loads the pages of the [LoadKey] it is given. */
class SourceFactory(val tag: Int, val arg: Any?) : suspend (Int, Int) -> List<Any> {
    override suspend fun invoke(offset: Int, limit: Int): List<Any> = when (tag) {
        // offset and limit pass straight through to the key's load. Any other tag throws.
        2 -> (arg as LoadKey).load(offset, limit)
        else -> throw IllegalArgumentException("Unknown tag $tag")
    }
}
