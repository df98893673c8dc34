package unnamed

suspend fun retryAction(enabled: Boolean, action: la1) {
    if (!enabled) return

    var success = false
    var attempts = 0

    // Up to ten tries, pausing after each failed one
    while (attempts in 0..9) {
        if (!success) {
            try {
                la1.a(action)
                success = true
            } catch (_: Exception) {
                x80.v(100L)
            }
            attempts++
        } else {
            break
        }
    }
}
