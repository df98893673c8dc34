/*
 * Prepares playback by optionally switching the display refresh rate to the video's frame rate,
 * then starts it. It reads three preferences and stores the switching decision in the activity's
 * refreshRateSwitchEnabled, overwriting it on every call. When switching applies, it waits before
 * passing the arguments and frame rate to the view model.
 */
package unnamed

import com.example.jellyclient2025.api.CastCrew
import com.example.jellyclient2025.ui.player.VideoPlayerActivity
import kotlinx.coroutines.delay

/**
 * Reads the refresh-rate and decoder preferences, switches the display to
 * [detectedFrameRate] when that is enabled and possible, and then starts playback.
 */
internal suspend fun VideoPlayerActivity.applyPlayerSettings(
    detectedFrameRate: Float,

    title: String,
    videoUrl: String,
    streamUrl: String,
    subtitleUrl: String?,
    posterUrl: String?,
    backdropUrl: String?,
    totalMinutes: Long,
    matchingKeys: List<String>,
    airingSince: String?,
    photoPerson: CastCrew?,
    mediaType: String,
    startPositionMillis: Long,
    movieId: String,
    seriesJellyfinId: String?,
    seasonId: String?,
    videoChapters: List<Triple<Long, Long, String?>>,
) {
    // A preference that yields null counts as off, and decoder mode falls back to AUTOMATIC.
    val useRefreshRateForVideo = prefs.autoRefreshRate.firstValue() ?: false
    val enableTunneling = prefs.tunnelingEnabled.firstValue() ?: false
    val decodeMode = prefs.decoderMode.firstValue() ?: DecoderMode.AUTOMATIC

    // For example, 23.976f with the preference on and AUTOMATIC mode switches, while 0f or any
    // other decoder mode never does.
    refreshRateSwitchEnabled = useRefreshRateForVideo &&
        (decodeMode == DecoderMode.AUTOMATIC ||
         decodeMode == DecoderMode.DIRECT_HARDWARE) &&
        detectedFrameRate > 0f
    if (refreshRateSwitchEnabled) {
        val manager = displayRefreshRateManager
        manager.applyFrameRate(detectedFrameRate)
        // Give the display time to settle on the new refresh rate before playback starts
        delay(if (enableTunneling) 2500L else 1000L)
    }

    // The frame rate goes between seriesJellyfinId and seasonId, matching this call's positional
    // order.
    viewModel.startPlayback(
        title,
        videoUrl,
        streamUrl,
        subtitleUrl,
        posterUrl,
        backdropUrl,
        totalMinutes,
        matchingKeys,
        airingSince,
        photoPerson,
        mediaType,
        startPositionMillis,
        movieId,
        seriesJellyfinId,
        detectedFrameRate,
        seasonId,
        videoChapters,
    )
}
