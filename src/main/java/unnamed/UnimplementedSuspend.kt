package unnamed

// Always fails with a NullPointerException before completing.
internal suspend fun UnimplementedSuspend(): Unit {
    // Callers must expect this call to throw.
    throw NullPointerException()
}
