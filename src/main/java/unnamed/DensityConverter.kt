package unnamed

/** Converts dp to px at the display's density. */
class DensityConverter(val density: Float) {
    fun toPx(dp: Float) = dp * density
}
