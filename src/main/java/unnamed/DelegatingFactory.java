/*
 * Forwards a measure request to a MeasureDelegate, keeping a kind tag alongside it.
 */
package unnamed;

import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;

public final class DelegatingFactory {

    public final MeasureDelegate delegate;
    public final int kind;

    public DelegatingFactory(MeasureDelegate delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    public final MeasureResult create(MeasureScope scope, Measurable measurable, long constraints) {
        // Both branches make the same delegate call, so kind does not change the result.
        switch (this.kind) {
            case 0:
                return this.delegate.measure(scope, measurable, constraints);
            default:
                return this.delegate.measure(scope, measurable, constraints);
        }
    }
}
