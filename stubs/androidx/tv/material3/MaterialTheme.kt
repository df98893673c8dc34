/* Stand-in for androidx.tv.material3 (TV Material, not served): MaterialTheme provides the colour scheme and typography. */
package androidx.tv.material3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Outside MaterialTheme, reading these throws in this stub, while the library's locals fall back
 * to a default scheme and type scale.
 */
private val LocalColorScheme = staticCompositionLocalOf<ColorScheme> { error("No MaterialTheme") }
private val LocalTypography = staticCompositionLocalOf<Typography> { error("No MaterialTheme") }

@Composable
fun MaterialTheme(colorScheme: ColorScheme, typography: Typography, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalColorScheme provides colorScheme, LocalTypography provides typography, content = content)
}

object MaterialTheme {
    val colorScheme: ColorScheme
        @Composable @ReadOnlyComposable get() = LocalColorScheme.current
    val typography: Typography
        @Composable @ReadOnlyComposable get() = LocalTypography.current
}
