package unnamed;

import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;

/** Measures a child in a scope under packed constraints. */
public interface MeasureDelegate {
    /**
     * The constraints arrive packed into one long, not as a Constraints object.
     */
    MeasureResult measure(MeasureScope scope, Measurable measurable, long constraints);
}
