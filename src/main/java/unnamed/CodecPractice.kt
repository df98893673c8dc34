package unnamed

import android.content.Context
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL

/** The work the two codec probes share: fetching each sample from the sample server and running it through a platform decoder. */
object CodecPractice {
    private const val DECODE_TIMEOUT_MS = 3000L

    /**
     * Fetches the sample of each key (named by the key, lower case) and hands it to [check]; a sample that doesn't
     * arrive gives [missed] (timedOut true when the server was too slow). Empty when no sample server answered at all.
     */
    suspend fun <K : Enum<K>, R> probeEach(
        context: Context,
        keys: List<K>,
        onStatus: (String) -> Unit,
        missed: (K, Boolean) -> R,
        check: suspend (K, ByteArray) -> R,
    ): List<R> {
        var reached = false
        val results = keys.mapIndexed { i, key ->
            onStatus("${key.name} (${i + 1}/${keys.size})\u2026")
            try {
                val sample = fetch(context, key.name.lowercase())
                reached = true
                if (sample == null) missed(key, false) else check(key, sample)
            } catch (e: SocketTimeoutException) {
                reached = true
                missed(key, true)
            } catch (e: IOException) {
                missed(key, false)
            }
        }
        return if (reached) results else emptyList()
    }

    /** The bytes of sample [name], or null when the server answers without it; an IOException when none answers. */
    private suspend fun fetch(context: Context, name: String): ByteArray? = withContext(Dispatchers.IO) {
        val connection = URL("${ServerSettings(context).sampleServerUrl}/samples/$name").openConnection() as HttpURLConnection
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        try {
            if (connection.responseCode == HttpURLConnection.HTTP_OK) connection.inputStream.use { it.readBytes() } else null
        } finally {
            connection.disconnect()
        }
    }

    /** The platform's decoders for [mime], hardware-accelerated ones first. */
    fun decoders(mime: String): List<MediaCodecInfo> =
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
            .filter { !it.isEncoder && it.supportedTypes.any { type -> type.equals(mime, ignoreCase = true) } }
            .sortedByDescending { it.isHardwareAccelerated }

    /**
     * Feeds [sample] to the decoder [codecName] set up with [format]; the output format once decoded data comes out,
     * or null when none came within the time limit. The codec's own failures are thrown.
     */
    suspend fun decode(codecName: String, format: MediaFormat, sample: ByteArray): MediaFormat? = withContext(Dispatchers.IO) {
        val codec = MediaCodec.createByCodecName(codecName)
        try {
            codec.configure(format, null, null, 0)
            codec.start()
            val info = MediaCodec.BufferInfo()
            val deadline = System.currentTimeMillis() + DECODE_TIMEOUT_MS
            var offset = 0
            var ended = false
            while (System.currentTimeMillis() < deadline) {
                if (!ended) {
                    val index = codec.dequeueInputBuffer(10_000)
                    if (index >= 0) {
                        val buffer = codec.getInputBuffer(index)!!
                        val length = minOf(buffer.remaining(), sample.size - offset)
                        buffer.put(sample, offset, length)
                        offset += length
                        ended = offset == sample.size
                        codec.queueInputBuffer(index, 0, length, 0, if (ended) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0)
                    }
                }
                val out = codec.dequeueOutputBuffer(info, 10_000)
                if (out >= 0) {
                    val outputFormat = codec.outputFormat
                    codec.releaseOutputBuffer(out, false)
                    if (info.size > 0) return@withContext outputFormat
                }
            }
            null
        } finally {
            codec.release()
        }
    }
}
