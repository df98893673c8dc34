package unnamed

/** Converts dp to px at the display's density. */
class DensityConverter(private val density: Float) {
    /**
     * For example, 6 dp at density 2.5 gives 15 px.
     */
    fun toPx(dp: Float) = dp * density
}
