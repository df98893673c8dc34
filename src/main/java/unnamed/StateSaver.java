package unnamed;

import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverScope;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** A Compose saver made of a save function and a restore function; the kind is not used. */
public final class StateSaver implements Saver {

    private final Function2 save;
    private final Function1 restore;

    /**
     * kind is accepted but not stored.
     */
    public StateSaver(int kind, Function2 save, Function1 restore) {
        this.save = save;
        this.restore = restore;
    }

    @Override
    public Object save(SaverScope scope, Object value) {
        // Whatever save returns must be storable by the scope's registry, as the Compose saver
        // contract requires.
        return this.save.invoke(scope, value);
    }

    @Override
    public Object restore(Object value) {
        // Gets back what save returned. Returning null means nothing was restored.
        return this.restore.invoke(value);
    }
}
