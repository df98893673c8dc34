package unnamed

import androidx.tv.material3.Typography

/** The app's type scale. */
object AppTypography {
    val typography = Typography()
}
