package unnamed

/** The lock of a MutationGuard as the mutation releases it. */
interface GuardMutex {
    /**
     * Pass the owner the lock was taken with; LockHandle locks with null.
     */
    fun unlock(owner: Any?)
}
