package unnamed

import kotlinx.coroutines.CoroutineScope

/** Repository requests as suspending blocks, chosen by tag: 4 loads the detail of item [arg]. */
class RepositoryCall(
    private val tag: Int,
    completion: Resumable,
    private val repo: JellyfinRepository,
    private val arg: String
) : suspend (CoroutineScope) -> Any? {
    /**
     * Only tag 4 has a body. Any other tag throws when invoked, not when built.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when (tag) {
        4 -> repo.fetchDetail(arg)
        else -> throw IllegalStateException("No body for tag $tag")
    }
}
