package unnamed;

import java.util.ArrayDeque;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The tasks waiting to run outside a frame. */
public final class TaskDeque extends ArrayDeque<Function0<Unit>> {
}
