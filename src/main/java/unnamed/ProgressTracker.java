/*
 * Scrollable state that keeps several counters and delegates scrolling to a DefaultScrollable
 * whose delta callback is bound to this instance. The answers to whether it can scroll forward or
 * backward are read from two derived states built over this object.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class ProgressTracker implements Scrollable {

    public static final StateSaver DEFAULT_SPEC = new StateSaver(23, new TaggedLambda(23), new TaggedFactory(21));
    public final IntState firstCounter;
    public float progress;
    public final IntState limit;
    public final DerivedState readyFlag;
    public final DerivedState activeFlag;
    public final MutableSource buffer;
    public final DefaultScrollable lazyState;
    public final IntState secondCounter;
    public final IntState thirdCounter;

    /**
     * firstCounter starts at the given value, limit starts at Integer.MAX_VALUE, and the other two
     * counters start at zero.
     */
    public ProgressTracker(int limitValue) {
        this.firstCounter = new IntState(limitValue);
        this.secondCounter = new IntState(0);
        this.thirdCounter = new IntState(0);
        this.buffer = new MutableSource();
        this.limit = new IntState(Integer.MAX_VALUE);
        BoundLambda deltaCallback = new BoundLambda(26, this);
        this.lazyState = new DefaultScrollable(deltaCallback);
        // The derived states are built last, once every other field is assigned.
        this.readyFlag = ResultKt.derivedStateOf(new ScrollFlagLambda(this, 0));
        this.activeFlag = ResultKt.derivedStateOf(new ScrollFlagLambda(this, 1));
    }

    @Override
    public final boolean isScrollInProgress() {
        return this.lazyState.isScrollInProgress();
    }

    @Override
    public final boolean canScrollBackward() {
        // Backward scrolling reads activeFlag, built from ScrollFlagLambda with 1; forward
        // scrolling reads readyFlag, built with 0.
        return ((Boolean) this.activeFlag.getValue()).booleanValue();
    }

    @Override
    public final boolean canScrollForward() {
        return ((Boolean) this.readyFlag.getValue()).booleanValue();
    }

    @Override
    public final float dispatchDelta(float delta) {
        return this.lazyState.dispatchDelta(delta);
    }

    @Override
    public final Object scroll(ScrollPriority priority, Function2 block, Continuation continuation) {
        Object result = this.lazyState.scroll(priority, block, continuation);
        // COROUTINE_SUSPENDED is passed through so the caller suspends; any other result is
        // replaced by Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
