package unnamed

import androidx.compose.ui.graphics.Color

/** The app's colours beside the primary one: accents and the light text on the dark background. */
object Palette {
    /**
     * These colours are constants and don't change with the system theme.
     */
    val secondary = Color(0xFF8FB3D9)
    val tertiary = Color(0xFFC9A0DC)
    val onBackground = Color(0xFFF2F2F2)
}
