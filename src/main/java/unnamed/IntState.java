/*
 * Holds one int in a Compose MutableIntState, so a write from Java or Kotlin is seen by snapshot
 * readers. getIntValue and intValue both read that same state.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;

/** The app's int state: one int in a Compose snapshot state. */
public class IntState implements FlowSource {

    private final MutableIntState state;

    public IntState(int value) {
        this.state = SnapshotIntStateKt.mutableIntStateOf(value);
    }

    @Override
    public int getIntValue() {
        return this.state.getIntValue();
    }

    @Override
    public void setIntValue(int value) {
        this.state.setIntValue(value);
    }

    public int intValue() {
        return this.state.getIntValue();
    }
}
