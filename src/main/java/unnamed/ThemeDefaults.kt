/*
 * Holds blackColor and a composable that wraps content in a TV Material dark color scheme, with
 * app palette colors and typography.
 */
@file:JvmName("ThemeDefaults")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.darkColorScheme

val blackColor: Color = Color(4278190080L)

@Composable
fun DarkThemeContent(content: @Composable () -> Unit) {
    // Background and surface both use blackColor, and onSurface reuses Palette.onBackground, so
    // content on either gets the same color.
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = Color(4293046315L),
            secondary = Palette.secondary,
            tertiary = Palette.tertiary,
            background = blackColor,
            onBackground = Palette.onBackground,
            surface = blackColor,
            onSurface = Palette.onBackground,
        ),
        typography = AppTypography.typography,
        content = content,
    )
}
