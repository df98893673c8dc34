package com.example.jellyclient2025.ui.player

import android.app.Activity
import android.os.Bundle
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.AppDataStore
import unnamed.applyPlayerSettings

/** The player screen: its settings, the display's refresh rate switch and the playback it was asked for. */
class VideoPlayerActivity : Activity() {
    val prefs by lazy { PlayerPreferences(AppDataStore.get(this)) }
    val displayRefreshRateManager = DisplayRefreshRateManager(this)
    val viewModel = PlayerViewModel()

    /** Whether the display was switched to the video's frame rate for this playback. */
    var refreshRateSwitchEnabled = false

    private val scope = MainScope()

    /** Applies the player settings to the playback that the intent's [EXTRA_REQUEST] asks for, then starts it. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = intent.getSerializableExtra(EXTRA_REQUEST) as PlayerViewModel.PlaybackRequest
        scope.launch {
            with(request) {
                applyPlayerSettings(
                    frameRate, title, videoUrl, streamUrl, subtitleUrl, posterUrl, backdropUrl, totalMinutes, matchingKeys,
                    airingSince, photoPerson, mediaType, startPositionMillis, movieId, seriesJellyfinId, seasonId, chapters,
                )
            }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        /** The intent extra that carries the [PlayerViewModel.PlaybackRequest]. */
        const val EXTRA_REQUEST = "playback_request"
    }
}
