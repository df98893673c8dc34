package com.example.jellyclient2025.ui.player

import android.app.Activity
import kotlin.math.abs
import kotlin.math.roundToInt

/** Switches the display of [activity] to a refresh rate that fits the video's frame rate. */
class DisplayRefreshRateManager(private val activity: Activity) {

    /**
     * Picks, among the modes of the current resolution, the lowest refresh rate that is a whole multiple of [fps]
     * and sets it as the window's preferred mode; nothing changes when no mode fits.
     */
    fun applyFrameRate(fps: Float) {
        val display = activity.windowManager.defaultDisplay
        val current = display.mode
        val mode = display.supportedModes
            .filter { it.physicalWidth == current.physicalWidth && it.physicalHeight == current.physicalHeight }
            .filter {
                val ratio = it.refreshRate / fps
                ratio.roundToInt() >= 1 && abs(ratio - ratio.roundToInt()) < 0.01f
            }
            .minByOrNull { it.refreshRate } ?: return
        val params = activity.window.attributes
        params.preferredDisplayModeId = mode.modeId
        activity.window.attributes = params
    }
}
