/* Stand-in for androidx.tv.material3 (TV Material, not served): the colour scheme, with the colours the app sets. */
package androidx.tv.material3

import androidx.compose.ui.graphics.Color

class ColorScheme(
    val primary: Color,
    val secondary: Color,
    val tertiary: Color,
    val background: Color,
    val onBackground: Color,
    val surface: Color,
    val onSurface: Color,
)

/**
 * All seven colours are required here; the library's darkColorScheme gives defaults for them and
 * for more colours.
 */
fun darkColorScheme(
    primary: Color, secondary: Color, tertiary: Color, background: Color,
    onBackground: Color, surface: Color, onSurface: Color,
) = ColorScheme(primary, secondary, tertiary, background, onBackground, surface, onSurface)
