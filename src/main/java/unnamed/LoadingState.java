package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

/** The app's object state: one value in a Compose snapshot state, read and written from Java and Kotlin. */
public class LoadingState implements ObservableState {

    private final MutableState<Object> state;

    public LoadingState(Object value) {
        // With structural equality, setting a value equal to the current one does not notify
        // readers.
        this.state = SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public Object getValue() {
        return this.state.getValue();
    }

    public void setValue(Object value) {
        this.state.setValue(value);
    }
}
