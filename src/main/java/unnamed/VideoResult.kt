package unnamed

import android.media.MediaFormat

/** The outcome of one video codec in the codec practice check. */
data class VideoResult(val codec: Codec, val status: Status, val error: String? = null) {

    /** The video codecs the practice check decodes. */
    enum class Codec(val mime: String) {
        /**
         * The check runs in this order; the test expects H264 as the first video row.
         */
        H264(MediaFormat.MIMETYPE_VIDEO_AVC),
        HEVC(MediaFormat.MIMETYPE_VIDEO_HEVC),
        VP9(MediaFormat.MIMETYPE_VIDEO_VP9),
        AV1(MediaFormat.MIMETYPE_VIDEO_AV1),
    }

    enum class Status { HW, SW, ERROR, TIMEOUT, SKIPPED_NET }
}
