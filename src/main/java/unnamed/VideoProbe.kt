package unnamed

import android.content.Context
import android.media.MediaFormat
import kotlinx.coroutines.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The video half of the codec practice check: decodes each codec's sample and tells whether the decoder is hardware. */
class VideoProbe {

    /** The results per codec (empty when no sample server answers), or COROUTINE_SUSPENDED with [cont] resumed later. */
    fun probe(context: Context, onStatus: (String) -> Unit, cont: Continuation<Any?>): Any? =
        (suspend {
            // The fallback result is TIMEOUT when probeEach reports a timeout and SKIPPED_NET
            // otherwise.
            CodecPractice.probeEach(
                context, VideoResult.Codec.entries, onStatus,
                { codec, timedOut -> VideoResult(codec, if (timedOut) VideoResult.Status.TIMEOUT else VideoResult.Status.SKIPPED_NET) },
                ::play,
            )
        }).startCoroutineUninterceptedOrReturn(cont)

    private suspend fun play(codec: VideoResult.Codec, sample: ByteArray): VideoResult {
        // Only the first decoder for the MIME type is tried. If there is none, the result is
        // ERROR.
        val decoder = CodecPractice.decoders(codec.mime).firstOrNull()
            ?: return VideoResult(codec, VideoResult.Status.ERROR, "kein Decoder")
        return try {
            when {
                // A 1920x1080 format. A null decode result counts as a timeout.
                CodecPractice.decode(decoder.name, MediaFormat.createVideoFormat(codec.mime, 1920, 1080), sample) == null ->
                    VideoResult(codec, VideoResult.Status.TIMEOUT)
                // After a successful decode, HW or SW follows the decoder's own flag.
                decoder.isHardwareAccelerated -> VideoResult(codec, VideoResult.Status.HW)
                else -> VideoResult(codec, VideoResult.Status.SW)
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the check is not reported as a codec ERROR.
            throw e
        } catch (e: Exception) {
            // Any other failure becomes ERROR with its message, which may be null.
            VideoResult(codec, VideoResult.Status.ERROR, e.message)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = VideoProbe()
    }
}
