package com.example.jellyclient2025.ui.player

import android.app.Activity
import unnamed.AppDataStore

/** The player screen: its settings, the display's refresh rate switch and the playback it was asked for. */
class VideoPlayerActivity : Activity() {
    val prefs by lazy { PlayerPreferences(AppDataStore.get(this)) }
    val displayRefreshRateManager = DisplayRefreshRateManager(this)
    val viewModel = PlayerViewModel()

    /** Whether the display was switched to the video's frame rate for this playback. */
    var refreshRateSwitchEnabled = false
}
