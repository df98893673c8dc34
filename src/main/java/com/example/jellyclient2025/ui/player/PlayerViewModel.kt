package com.example.jellyclient2025.ui.player

import com.example.jellyclient2025.api.CastCrew
import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The player screen's state: the playback that was asked for. */
class PlayerViewModel {
    private val request = MutableStateFlow<PlaybackRequest?>(null)
    val playbackRequest: StateFlow<PlaybackRequest?> = request

    /** What playback needs, as one request; the player screen's intent carries it. */
    data class PlaybackRequest(
        val title: String,
        val videoUrl: String,
        val streamUrl: String,
        val subtitleUrl: String?,
        val posterUrl: String?,
        val backdropUrl: String?,
        val totalMinutes: Long,
        val matchingKeys: List<String>,
        val airingSince: String?,
        val photoPerson: CastCrew?,
        val mediaType: String,
        val startPositionMillis: Long,
        val movieId: String,
        val seriesJellyfinId: String?,
        val frameRate: Float,
        val seasonId: String?,
        val chapters: List<Triple<Long, Long, String?>>,
    ) : Serializable

    fun startPlayback(
        title: String, videoUrl: String, streamUrl: String, subtitleUrl: String?, posterUrl: String?, backdropUrl: String?,
        totalMinutes: Long, matchingKeys: List<String>, airingSince: String?, photoPerson: CastCrew?, mediaType: String,
        startPositionMillis: Long, movieId: String, seriesJellyfinId: String?, frameRate: Float, seasonId: String?,
        chapters: List<Triple<Long, Long, String?>>,
    ) {
        request.value = PlaybackRequest(
            title, videoUrl, streamUrl, subtitleUrl, posterUrl, backdropUrl, totalMinutes, matchingKeys, airingSince,
            photoPerson, mediaType, startPositionMillis, movieId, seriesJellyfinId, frameRate, seasonId, chapters,
        )
    }
}
