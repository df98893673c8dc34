package unnamed

/** Writes a probe's progress text into [status]; [tag] 0 is the audio probe, 1 the video probe. */
class StatusUpdater(private val status: LoadingState, private val tag: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        // Any tag other than 0 writes the video prefix.
        status.value = when (tag) {
            0 -> "Audio-Praxistest: $text"
            else -> "Video-Praxistest: $text"
        }
    }
}
