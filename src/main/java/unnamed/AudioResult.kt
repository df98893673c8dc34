package unnamed

import android.media.AudioFormat
import android.media.MediaFormat

/** The outcome of one audio format in the codec practice check; [channels] is what came out. */
data class AudioResult(val format: Format, val channels: Int, val status: Status, val error: String? = null) {

    /** The audio formats the practice check plays, with their sample's channel count. */
    enum class Format(val channelCount: Int, val mime: String, val encoding: Int, val channelMask: Int) {
        AC3(6, MediaFormat.MIMETYPE_AUDIO_AC3, AudioFormat.ENCODING_AC3, AudioFormat.CHANNEL_OUT_5POINT1),
        EAC3(6, MediaFormat.MIMETYPE_AUDIO_EAC3, AudioFormat.ENCODING_E_AC3, AudioFormat.CHANNEL_OUT_5POINT1),
        DTS(6, MediaFormat.MIMETYPE_AUDIO_DTS, AudioFormat.ENCODING_DTS, AudioFormat.CHANNEL_OUT_5POINT1),
        TRUEHD(8, MediaFormat.MIMETYPE_AUDIO_DOLBY_TRUEHD, AudioFormat.ENCODING_DOLBY_TRUEHD, AudioFormat.CHANNEL_OUT_7POINT1_SURROUND),
        AAC(2, MediaFormat.MIMETYPE_AUDIO_AAC, AudioFormat.ENCODING_AAC_LC, AudioFormat.CHANNEL_OUT_STEREO),
    }

    enum class Status { BITSTREAM, PCM, ERROR, TIMEOUT, SKIPPED_NET }
}
