/*
 * Runs the bodies of nine coroutine effects through one class. The constructor chosen fixes
 * variant and fills the six slot fields. invoke starts a fresh copy made by create, and
 * invokeSuspend runs the chosen variant as a resumable state machine keyed by stage. The effects
 * scroll a list to a selected movie, collect an item flow, probe audio and video playback support,
 * run a block under a mutation guard and its mutex, load item details and episodes from the
 * repository, build title and description metadata and drive an input loop. Before each call that
 * can suspend, the body records the next stage and passes this object as the continuation, so a
 * resume re-enters the matching branch. State lives only in the slots and in the LoadingState,
 * FlowSource and MutableIntValue holders passed in, which the effects write as their output.
 */
package unnamed

import android.content.Context

import com.example.jellyclient2025.api.JellyfinItem
import com.example.jellyclient2025.api.JellyfinItemDetailFull
import com.example.jellyclient2025.api.MovieItem

import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Coroutine body shared by several screen effects. [variant] selects the effect that runs;
 * the slot fields hold that effect's captured values and its state between suspensions.
 */
class PlaybackLoader : CoroutineLambda, TwoArgFunction {
    /**
     * Resume label of the state machine. 0 means not yet started. Each variant sets 1, 2 or 3 just
     * before a call that can suspend, so the next invokeSuspend picks up after that call. Any
     * label a variant does not expect ends in the illegal-state error.
     */
    @JvmField
    var stage: Int = 0
    /**
     * Selects which effect body create and invokeSuspend run. Values 0 to 7 have their own
     * branches. Every other value, such as the 8 set by the input-loop constructor, falls to the
     * else branches.
     */
    @JvmField
    val variant: Int
    /**
     * Fixed slots, together with fixedExtra, set once by the constructor. Their meaning depends on
     * variant: fixedArg is the root item list for variant 1, the mutation guard for variant 4 and
     * the repository for variant 6.
     */
    @JvmField
    val fixedArg: Any?
    @JvmField
    val fixedExtra: Any?
    @JvmField
    var subject: Any? = null
    /**
     * Mutable slots filled by the constructors with captured values, and create copies them into
     * each new instance. Variant 4 also overwrites subject and the three state slots with the
     * owner, lock, block and guard before each suspension, so a resume can read them back.
     */
    @JvmField
    var firstState: Any? = null
    /**
     * In variant 4 this slot holds the guard while the lock is awaited. It is cleared just before
     * the block runs.
     */
    @JvmField
    var secondState: Any? = null
    /**
     * Variant 4 first finds here the launching coroutine scope, placed by create, and then
     * replaces it with the mutation owner.
     */
    @JvmField
    var thirdState: Any? = null

    /**
     * Builds the variant 1 effect, which collects the navigator's item flow. The 2 passed up is
     * the number of arguments invoke takes, and completion receives the final result.
     */
    constructor(
        navigator: ItemNavigator,
        rootItems: List<*>,
        currentItem: LoadingState,
        itemIndex: FlowSource,
        secondValue: LoadingState,
        thirdValue: LoadingState,
        completion: Resumable
    ) : super(2, completion) {
        variant = 1
        // The slot layout written here must match the casts in create branch 1 and in
        // invokeSuspend branch 1, since both read the values back by slot.
        subject = navigator
        fixedArg = rootItems
        firstState = currentItem
        fixedExtra = itemIndex
        secondState = secondValue
        thirdState = thirdValue
    }

    /**
     * Makes a fresh instance with the same captured values for each start, so every run has its
     * own stage and slots. value is the coroutine scope from invoke. Each branch must pass the
     * slots in the order its constructor expects, or the casts in invokeSuspend fail.
     */
    override fun create(value: Any?, completion: Resumable): Resumable {
        val variant = this.variant
        val fixedExtra = this.fixedExtra
        val fixedArg = this.fixedArg
        when (variant) {
            // Variants 0 and 3 share the generic constructor, so the variant number is passed as
            // its last argument.
            0 -> return PlaybackLoader(
                subject as ScrollableListState,
                firstState as LoadingState,
                secondState as LoadingState,
                thirdState as LoadingState,
                fixedArg as LoadingState,
                fixedExtra as LoadingState,
                completion,
                0
            )
            1 -> return PlaybackLoader(
                subject as ItemNavigator,
                fixedArg as List<*>,
                firstState as LoadingState,
                fixedExtra as FlowSource,
                secondState as LoadingState,
                thirdState as LoadingState,
                completion
            )
            2 -> return PlaybackLoader(
                fixedExtra as List<*>,
                subject as ScrollableListState,
                firstState as LoadingState,
                secondState as LoadingState,
                thirdState as LoadingState,
                fixedArg as LoadingState,
                completion
            )
            3 -> return PlaybackLoader(
                subject as Context,
                firstState as LoadingState,
                secondState as LoadingState,
                thirdState as LoadingState,
                fixedArg as LoadingState,
                fixedExtra as LoadingState,
                completion,
                3
            )
            // Variant 4 keeps the scope in thirdState, where invokeSuspend reads the coroutine's
            // Job from it at stage 0.
            4 -> {
                val loader = PlaybackLoader(fixedArg as MutationGuard, fixedExtra as OneArgFunction, completion)
                loader.thirdState = value
                return loader
            }
            5 -> return PlaybackLoader(
                subject as JellyfinRepository,
                fixedArg as String?,
                firstState as LoadingState,
                secondState as LoadingState,
                thirdState as LoadingState,
                fixedExtra as FlowSource,
                completion
            )
            // Variant 6 takes its slots in a different order: subject, secondState and thirdState
            // hold the item id, the title and the fallback description.
            6 -> return PlaybackLoader(
                subject as String?,
                secondState as String?,
                thirdState as String?,
                fixedArg as JellyfinRepository,
                fixedExtra as String?,
                firstState as LoadingState,
                completion
            )
            7 -> return PlaybackLoader(
                subject as String?,
                thirdState as JellyfinRepository,
                fixedArg as String?,
                firstState as LoadingState,
                secondState as LoadingState,
                fixedExtra as FlowSource,
                completion
            )
            else -> {
                // The input-loop constructor sets variant 8. The scope is stored in subject so
                // that invokeSuspend can hand it to the input handler.
                val loader = PlaybackLoader(
                    firstState as InputScope,
                    secondState as OneArgFunction,
                    thirdState as OneArgFunction,
                    fixedArg as ThreeArgFunction,
                    fixedExtra as OneArgFunction,
                    completion
                )
                loader.subject = value
                return loader
            }
        }
    }

    /**
     * Entry point when the effect is launched. It casts the two arguments to scope and completion,
     * starts a fresh copy from create with Unit as the first result, and returns what that first
     * step returns, either Unit or the suspended marker.
     */
    override fun invoke(scopeArg: Any?, completionArg: Any?): Any? {
        val variant = this.variant
        val unit = UnitValue.INSTANCE
        val scope = scopeArg as CoroutineScope
        val completion = completionArg as Resumable
        when (variant) {
            0 -> return (create(scope, completion) as PlaybackLoader).invokeSuspend(unit)
            // Variant 1 discards the first step's result and always reports itself as suspended to
            // the caller.
            1 -> {
                (create(scope, completion) as PlaybackLoader).invokeSuspend(unit)
                return SuspendMarker.COROUTINE_SUSPENDED
            }
            2 -> return (create(scope, completion) as PlaybackLoader).invokeSuspend(unit)
            3 -> return (create(scope, completion) as PlaybackLoader).invokeSuspend(unit)
            4 -> return (create(scope, completion) as PlaybackLoader).invokeSuspend(unit)
            5 -> return (create(scope, completion) as PlaybackLoader).invokeSuspend(unit)
            6 -> return (create(scope, completion) as PlaybackLoader).invokeSuspend(unit)
            7 -> return (create(scope, completion) as PlaybackLoader).invokeSuspend(unit)
            else -> return (create(scope, completion) as PlaybackLoader).invokeSuspend(unit)
        }
    }

    /**
     * Runs one step of the selected variant. At stage 0 it starts the body; on each later call,
     * result holds the value or failure of the suspended call that the stored stage names.
     * Returning the suspended marker means the body waits and will be called again.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val variant = this.variant
        // Not-found sentinel for variant 0's search. It stays -1 when no movie matches the
        // selected id, which skips the scroll.
        var index = -1
        var unit: Any? = UnitValue.INSTANCE
        val fixedExtra = this.fixedExtra
        val fixedArg = this.fixedArg
        var suspended: Any? = SuspendMarker.COROUTINE_SUSPENDED
        // Episode number used by variant 5 when the first loaded episode has no index number.
        val fallbackEpisode = 1
        // Filled only by variant 6, with the chosen description.
        var description: String? = null
        when (variant) {
            // Variant 0 syncs a movie list with its selection. When a selected id is present and
            // the fixedArg flag is false, it scrolls the list to that movie. When there is no id
            // and no selected movie, it selects the first item instead.
            0 -> {
                val selected = fixedExtra as LoadingState
                val selectedId = thirdState as LoadingState
                val items = secondState as LoadingState
                val state = this.stage
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Stage 1 is the return from scrollToItem; nothing remains to do after the
                    // scroll.
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // Example: items with ids a, b, c, selected id b and the flag false give index
                    // 1, so the list scrolls to position 1. An id not in the list leaves index at
                    // -1 and nothing scrolls.
                    if (!(items.value as List<*>).isEmpty() && selectedId.value as String? != null
                        && !((fixedArg as LoadingState).value as Boolean)
                    ) {
                        var position = 0
                        for (item in items.value as List<MovieItem>) {
                            if (Checks.areEqual(item.jellyfin_id, selectedId.value as String?)) {
                                index = position
                                break
                            }
                            position++
                        }
                        if (index >= 0) {
                            val listState = subject as ScrollableListState
                            // The stage is set before the call, so a resume after the scroll lands
                            // in the stage 1 branch.
                            this.stage = 1
                            if (ScrollableListState.scrollToItem(listState, index, this) === suspended) {
                                return suspended
                            }
                        }
                    } else if (!(items.value as List<*>).isEmpty() && selectedId.value as String? == null
                        && selected.value as MovieItem? == null
                    ) {
                        // The first item is written both to the selected holder and to firstState,
                        // so both observers get the same default. An empty list never reaches
                        // here.
                        val item = ListHelpers.first(items.value as List<*>) as MovieItem
                        selected.value = item
                        (firstState as LoadingState).value = item
                    }
                }
                return unit
            }

            // Variant 1 hands the navigator's items flow to a collector built from the captured
            // holders, which does the per-emission work. This body only starts the collection.
            1 -> {
                val state = this.stage
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    } else {
                        ResultChecks.throwOnFailure(result)
                        Failures.nothingValue()
                    }
                    suspended = null
                } else {
                    ResultChecks.throwOnFailure(result)
                    val navigator = subject as ItemNavigator
                    val itemsFlow = navigator.itemsFlow
                    val rootItems = fixedArg as List<*>
                    val currentItem = firstState as LoadingState
                    val itemIndex = fixedExtra as FlowSource
                    val secondValue = secondState as LoadingState
                    val thirdValue = thirdState as LoadingState
                    // The collector receives the root items, the navigator and all four holders,
                    // so updates on each emission come from it and not from this body.
                    val collector = ItemsCollector(rootItems, navigator, currentItem, itemIndex, secondValue, thirdValue)
                    this.stage = 1
                    StateFlowSource.collect(itemsFlow, collector, this)
                }
                return suspended
            }

            // Variant 2 scrolls at most until the scrolled flag is set. It does nothing while
            // firstState is true, while secondState is false, for an empty list, or when scrolled
            // is already set. Otherwise it scrolls to the pending movie or to the top.
            2 -> {
                val listState = subject as ScrollableListState
                val list = fixedExtra as List<*>
                val pendingId = fixedArg as LoadingState
                val scrolled = thirdState as LoadingState
                val state = this.stage
                if (state == 0) {
                    ResultChecks.throwOnFailure(result)
                    if ((firstState as LoadingState).value as Boolean || !((secondState as LoadingState).value as Boolean)
                        || list.isEmpty() || scrolled.value as Boolean
                    ) {
                        return unit
                    }
                    // A non-empty pending id picks the target by linear search, and position
                    // becomes -1 when the iterator runs out. Example: ids x, y, z and pending z
                    // give position 2.
                    if ((pendingId.value as String).length > 0) {
                        val iterator = list.iterator()
                        var position = 0
                        while (true) {
                            if (!iterator.hasNext()) {
                                position = -1
                                break
                            }
                            if (Checks.areEqual((iterator.next() as MovieItem).jellyfin_id, pendingId.value as String)) {
                                break
                            }
                            position++
                        }
                        // Scrolling to a found item returns without setting scrolled, both here
                        // and in the stage 1 resume. Only the paths that fall back to the top mark
                        // the scroll as done.
                        if (position != -1) {
                            this.stage = 1
                            if (ScrollableListState.scrollToItem(listState, position, this) === suspended) {
                                return suspended
                            }
                            return unit
                        }
                        // A pending id not in the list is cleared before scrolling to the top, so
                        // later runs treat it as empty. scrolled is then set after the scroll,
                        // either directly or in the stage 2 resume.
                        pendingId.value = ""
                        this.stage = 2
                        if (ScrollableListState.scrollToItem(listState, 0, this) === suspended) {
                            return suspended
                        }
                        StateHelpers.setBoolean(scrolled, true)
                        return unit
                    }
                    // With an empty pending id the list scrolls to the top. A stage 3 resume falls
                    // through to the shared line that sets scrolled.
                    this.stage = 3
                    if (ScrollableListState.scrollToItem(listState, 0, this) === suspended) {
                        return suspended
                    }
                } else {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(result)
                        return unit
                    }
                    if (state == 2) {
                        ResultChecks.throwOnFailure(result)
                        StateHelpers.setBoolean(scrolled, true)
                        return unit
                    }
                    if (state != 3) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                }
                StateHelpers.setBoolean(scrolled, true)
                return unit
            }

            // Variant 3 runs the audio probe and then the video probe. It turns each result list
            // into a titled CheckSection with one row per result and stores the sections in
            // thirdState and fixedArg. The firstState flag limits it to one run: the body returns
            // at once when the flag is true, and it sets the flag at the end.
            3 -> {
                val context = subject as Context
                val status = secondState as LoadingState
                val state = this.stage
                val hardware = SupportLevel.HARDWARE
                val software = SupportLevel.SOFTWARE
                val info = SupportLevel.INFO
                val none = SupportLevel.NONE
                // The run block yields the video probe's list, whether the probe completed at once
                // or arrived as a stage 2 resume. A stage 1 resume enters halfway, with the audio
                // list as result.
                val videoResults: Any? = run videoStep@{
                    val audioResults: Any?
                    if (state != 0) {
                        if (state != 1) {
                            if (state == 2) {
                                ResultChecks.throwOnFailure(result)
                                return@videoStep result
                            }
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultChecks.throwOnFailure(result)
                        audioResults = result
                    } else {
                        ResultChecks.throwOnFailure(result)
                        if ((firstState as LoadingState).value as Boolean) {
                            return unit
                        }
                        // The status holder is updated before each probe. The StatusUpdater given
                        // to the probe wraps the same holder, with 0 for audio and 1 for video.
                        status.value = "Audio-Praxistest wird vorbereitet\u2026"
                        val audioProbe = AudioProbe.INSTANCE
                        val audioUpdater = StatusUpdater(status, 0)
                        this.stage = 1
                        audioResults = audioProbe.probe(context, audioUpdater, this)
                        if (audioResults === suspended) {
                            return suspended
                        }
                    }
                    val audioList = audioResults as List<*>
                    val audioSection = thirdState as LoadingState
                    val section: CheckSection
                    // An empty result list becomes a single row reporting the sample server as
                    // unreachable at the NONE level, not an empty section.
                    if (audioList.isEmpty()) {
                        val rows = ListBuilders.listOf(CheckRow("Sample-Server", "\u274c Nicht erreichbar", none))
                        section = CheckSection("Audio-Praxistest (real getestet)", rows)
                    } else {
                        // Capacity is the list size when known, with 10 as the fallback.
                        val capacity = IterableHelpers.collectionSizeOrDefault(audioList, 10)
                        val rows = ArrayList<CheckRow>(capacity)
                        for (audio in audioList as List<AudioResult>) {
                            val builder = StringBuilder()
                            val format = audio.format
                            val channels = audio.channels
                            // The title starts with the format name and a space, and the helper
                            // adds the format's channel count with the "ch" suffix. The row texts
                            // below use the result's own channels field instead.
                            val title = TextJoin.appendNumberSuffix(
                                builder.append(format.name).append(' '),
                                audio.format.channelCount,
                                "ch"
                            )
                            // The status ordinal picks the row. 0 is bitstream at HARDWARE, 1 is
                            // PCM decoding at SOFTWARE, 2 is an error with its message at NONE, 3
                            // is a timeout at NONE and 4 is a skip for the network at INFO. Any
                            // other ordinal ends in the no-branch failure.
                            val ordinal = audio.status.ordinal
                            val row: CheckRow
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        if (ordinal != 3) {
                                            if (ordinal != 4) {
                                                WhenFailures.noBranch()
                                                return null
                                            }
                                            row = CheckRow(title, "\u2013 \u00fcbersprungen (Netz)", info)
                                        } else {
                                            row = CheckRow(title, "\u274c Timeout", none)
                                        }
                                    } else {
                                        // The error text is the prefix, then the result's message,
                                        // then a closing parenthesis. A null message is replaced
                                        // by "?", so the row never shows an empty reason.
                                        val errorBuilder = StringBuilder("\u274c Fehler (")
                                        var error = audio.error
                                        if (error == null) {
                                            error = "?"
                                        }
                                        val text = TextClose.appendTextChar(errorBuilder, error, ')')
                                        row = CheckRow(title, text, none)
                                    }
                                } else {
                                    val text = TextWrap.wrapNumber(channels, "\u26a0\ufe0f PCM dekodiert (", "ch)")
                                    row = CheckRow(title, text, software)
                                }
                            } else {
                                val text = TextWrap.wrapNumber(channels, "\u2705 Bitstream (", "ch)")
                                row = CheckRow(title, text, hardware)
                            }
                            rows.add(row)
                        }
                        section = CheckSection("Audio-Praxistest (real getestet)", rows)
                    }
                    audioSection.value = section
                    // The audio section is published before the video probe starts, so it can be
                    // shown while video is still being tested.
                    status.value = "Video-Praxistest wird vorbereitet\u2026"
                    val videoProbe = VideoProbe.INSTANCE
                    val videoUpdater = StatusUpdater(status, 1)
                    // Stage 2 is set first, so a suspended video probe delivers its list through
                    // the stage 2 branch at the top of the run block.
                    this.stage = 2
                    val probed = videoProbe.probe(context, videoUpdater, this)
                    if (probed === suspended) {
                        return suspended
                    }
                    probed
                }
                // The video list maps with the same ordinal scheme as audio. Its rows are titled
                // by codec name, and the first two texts name hardware and software decoding
                // without a channel count.
                val videoList = videoResults as List<*>
                val videoSection = fixedArg as LoadingState
                val section: CheckSection
                if (videoList.isEmpty()) {
                    val rows = ListBuilders.listOf(CheckRow("Sample-Server", "\u274c Nicht erreichbar", none))
                    section = CheckSection("Video-Praxistest (real getestet)", rows)
                } else {
                    val capacity = IterableHelpers.collectionSizeOrDefault(videoList, 10)
                    val rows = ArrayList<CheckRow>(capacity)
                    for (video in videoList as List<VideoResult>) {
                        val videoStatus = video.status
                        val codec = video.codec
                        val ordinal = videoStatus.ordinal
                        val row: CheckRow
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    if (ordinal != 3) {
                                        if (ordinal != 4) {
                                            WhenFailures.noBranch()
                                            return null
                                        }
                                        row = CheckRow(codec.name, "\u2013 \u00fcbersprungen (Netz)", info)
                                    } else {
                                        row = CheckRow(codec.name, "\u274c Timeout", none)
                                    }
                                } else {
                                    val codecName = codec.name
                                    val errorBuilder = StringBuilder("\u274c Fehler (")
                                    var error = video.error
                                    if (error == null) {
                                        error = "?"
                                    }
                                    val text = TextClose.appendTextChar(errorBuilder, error, ')')
                                    row = CheckRow(codecName, text, none)
                                }
                            } else {
                                row = CheckRow(codec.name, "\u26a0\ufe0f Software", software)
                            }
                        } else {
                            row = CheckRow(codec.name, "\u2705 Hardware", hardware)
                        }
                        rows.add(row)
                    }
                    section = CheckSection("Video-Praxistest (real getestet)", rows)
                }
                // The done flag in firstState is set only after both sections are stored. A later
                // run then exits at its first check.
                videoSection.value = section
                (firstState as LoadingState).value = true
                return unit
            }

            // Variant 4 runs block under the guard. It registers a Default-priority owner tied to
            // the current Job, takes the guard's mutex, runs the block, then clears the owner from
            // guard.current and unlocks, on both success and failure. The block's result is
            // returned.
            4 -> {
                var guard = fixedArg as MutationGuard
                val state = this.stage
                val mutex: LockHandle
                val owner: MutationOwner
                var outcome: Any? = null
                var failure: Throwable? = null
                // Stage 2 is the resume after the block itself suspended. The guard, mutex and
                // owner are read back from the slots, and a failed result is kept in failure so
                // that the cleanup below still runs.
                if (state == 2) {
                    guard = firstState as MutationGuard
                    mutex = subject as LockHandle
                    owner = thirdState as MutationOwner
                    try {
                        ResultChecks.throwOnFailure(result)
                        outcome = result
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    val block: OneArgFunction
                    if (state != 0) {
                        if (state != 1) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        // Stage 1 is the resume after lock suspended. The slots written before the
                        // lock call restore the guard, block, mutex and owner.
                        guard = secondState as MutationGuard
                        block = firstState as OneArgFunction
                        mutex = subject as LockHandle
                        owner = thirdState as MutationOwner
                        ResultChecks.throwOnFailure(result)
                    } else {
                        ResultChecks.throwOnFailure(result)
                        // The owner is bound to the Job of the scope that create placed in
                        // thirdState. tryMutate is called with this owner before the lock is
                        // taken.
                        val job = (thirdState as CoroutineScope).coroutineContext.get(Job) as Job
                        owner = MutationOwner(MutationPriority.Default, job)
                        MutationGuard.tryMutate(guard, owner)
                        val lock = guard.mutex
                        block = fixedExtra as OneArgFunction
                        // All four values are saved into the slots before lock is called, because
                        // after a suspension there the slots are all a resume has to work from.
                        this.thirdState = owner
                        this.subject = lock
                        this.firstState = block
                        this.secondState = guard
                        this.stage = 1
                        if (lock.lock(this) === suspended) {
                            return suspended
                        }
                        mutex = lock
                    }
                    try {
                        // The layout changes for stage 2: firstState now holds the guard and
                        // secondState is cleared, matching what the stage 2 branch reads.
                        this.thirdState = owner
                        this.subject = mutex
                        this.firstState = guard
                        this.secondState = null
                        this.stage = 2
                        outcome = block.invoke(this)
                    } catch (e: Throwable) {
                        failure = e
                    }
                    // A block that suspends returns here and finishes later in the stage 2 branch.
                    // A block that throws goes on to the cleanup with failure set.
                    if (failure == null && outcome === suspended) {
                        return suspended
                    }
                }
                // On failure, the owner is removed and the original error is rethrown. The catch
                // unlocks the mutex on the way out, so the lock is released once on this path.
                if (failure != null) {
                    try {
                        val current = guard.current
                        // The loop retries compareAndSet only while guard.current still holds this
                        // owner. If another owner has replaced it, the loop stops without touching
                        // it.
                        while (!current.compareAndSet(owner, null) && current.get() === owner) {
                        }
                        throw failure
                    } catch (e: Throwable) {
                        (mutex as GuardMutex).unlock(null)
                        throw e
                    }
                }
                // On success the owner is cleared the same way. The mutex is unlocked in the catch
                // if clearing throws, and otherwise after the loop, before the result is returned.
                try {
                    val current = guard.current
                    while (!current.compareAndSet(owner, null) && current.get() === owner) {
                    }
                } catch (e: Throwable) {
                    (mutex as GuardMutex).unlock(null)
                    throw e
                }
                (mutex as GuardMutex).unlock(null)
                return outcome
            }

            // Variant 5 loads an item's detail inside a five-second timeout and publishes it. It
            // then loads the item's children as the episode list and picks a default episode. An
            // exception at any step ends the body with Unit and leaves the later steps undone.
            5 -> {
                val episodes = secondState as LoadingState
                val itemId = fixedArg as String
                val repository = subject as JellyfinRepository
                val selectedEpisodeId = thirdState as LoadingState
                val state = this.stage
                val loaded: Any? = run loadStep@{
                    val detail: Any?
                    if (state != 0) {
                        if (state != 1) {
                            if (state == 2) {
                                try {
                                    ResultChecks.throwOnFailure(result)
                                    return@loadStep result
                                } catch (e: Exception) {
                                    return unit
                                }
                            }
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        detail = try {
                            ResultChecks.throwOnFailure(result)
                            result
                        } catch (e: Exception) {
                            return unit
                        }
                    } else {
                        ResultChecks.throwOnFailure(result)
                        detail = try {
                            // The RepositoryCall wrapping the repository and item id runs inside
                            // withTimeout with 5000 ms. Any exception thrown from it makes the
                            // body return Unit.
                            val request = RepositoryCall(4, null, repository, itemId)
                            this.stage = 1
                            val fetched = Timeouts.withTimeout(5000L, request, this)
                            if (fetched === suspended) {
                                return suspended
                            }
                            fetched
                        } catch (e: Exception) {
                            return unit
                        }
                    }
                    try {
                        // The detail is stored even when null, which replaces the earlier value. A
                        // null detail stops the body before episodes are loaded.
                        val full = detail as JellyfinItemDetailFull?
                        (firstState as LoadingState).value = full
                        if (full == null) {
                            return unit
                        }
                        // Stage 2 marks the children load. Its resume returns the list through the
                        // stage 2 branch at the top of the run block.
                        this.stage = 2
                        val children = repository.loadChildren(itemId, this)
                        if (children === suspended) {
                            return suspended
                        }
                        children
                    } catch (e: Exception) {
                        return unit
                    }
                }
                try {
                    // The loaded list replaces episodes first. If the selected episode id is still
                    // among its ids, the body returns at once; otherwise the first episode becomes
                    // the selection.
                    val list = loaded as List<JellyfinItem>
                    episodes.value = list
                    // keep the selected episode when it is still in the loaded list
                    run check@{
                        if (selectedEpisodeId.value as String? != null) {
                            val value = episodes.value as List<JellyfinItem>?
                            if (value == null || !value.isEmpty()) {
                                val iterator = value!!.iterator()
                                do {
                                    if (!iterator.hasNext()) {
                                        return@check
                                    }
                                } while (!Checks.areEqual(iterator.next().id, selectedEpisodeId.value as String?))
                                return unit
                            }
                        }
                    }
                    // Example: a first episode with index number 3 sets the episode number to 3
                    // and selects its id. With no index number, fallbackEpisode, 1, is used. An
                    // empty list changes neither holder.
                    val item = ListAccess.firstOrNull(list)
                    if (item != null) {
                        val episodeNumber = fixedExtra as FlowSource
                        val indexNumber = item.indexNumber
                        val number = if (indexNumber != null) indexNumber.toInt() else fallbackEpisode
                        (episodeNumber as MutableIntValue).setIntValue(number)
                        selectedEpisodeId.value = item.id
                    }
                } catch (e: Exception) {
                    // a failed load leaves the current selection as it is
                }
                return unit
            }

            // Variant 6 fetches the item detail when an id is given. It then publishes a map with
            // the title and a description chosen from the detail's overview, the fallback
            // description and the default description.
            6 -> {
                val state = this.stage
                val full: JellyfinItemDetailFull?
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                    full = result as JellyfinItemDetailFull?
                } else {
                    ResultChecks.throwOnFailure(result)
                    val itemId = subject as String?
                    if (itemId == null) {
                        full = null
                    } else {
                        val repository = fixedArg as JellyfinRepository
                        this.stage = 1
                        val fetched = repository.loadDetail(itemId, this)
                        if (fetched === suspended) {
                            return suspended
                        }
                        full = fetched as JellyfinItemDetailFull?
                    }
                }
                val metadata = firstState as LoadingState
                val title = secondState as String?
                val titleEntry = Pair("title", title)
                // The overview wins when it is non-null and not blank. Otherwise a non-blank
                // fallback wins, and failing that the default description is used, even if it is
                // null. Example: a blank overview with fallback "Plot" gives "Plot"; a null
                // overview and a null fallback give the default.
                run pick@{
                    if (full != null) {
                        val overview = full.overview
                        if (overview != null) {
                            if (!Texts.isBlank(overview)) {
                                description = overview
                            }
                            if (description != null) {
                                return@pick
                            }
                        }
                    }
                    // A null fallback counts as blank.
                    val fallback = thirdState as String?
                    description = fixedExtra as String?
                    if (fallback != null && !Texts.isBlank(fallback)) {
                        description = fallback
                    }
                }
                // The map always has both keys, title and description, and either value may be
                // null.
                metadata.value = MapBuilders.mapOf(titleEntry, Pair("description", description))
                return unit
            }

            // Variant 7 reloads one item's detail and counts finished loads. It calls invalidate
            // on the repository when the requested id equals the current id, then loads the detail
            // and stores it when non-null. loadedCount goes up by one whether the load worked or
            // failed.
            7 -> {
                val loadedCount = fixedExtra as FlowSource
                val itemId = fixedArg as String
                val repository = thirdState as JellyfinRepository
                val requestedId = subject as String?
                val state = this.stage
                val fetched: Any?
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    fetched = try {
                        ResultChecks.throwOnFailure(result)
                        result
                    } catch (e: Exception) {
                        // A failed load still increments the counter, so observers of loadedCount
                        // see every attempt end. Example: 2 becomes 3.
                        val counter = loadedCount as MutableIntValue
                        counter.setIntValue(counter.getIntValue() + 1)
                        return unit
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    // invalidate is called only when the requested id matches the current id held
                    // in firstState, and always before loadDetail.
                    if (Checks.areEqual(requestedId, (firstState as LoadingState).value as String?)) {
                        repository.invalidate(itemId, requestedId)
                    }
                    fetched = try {
                        this.stage = 1
                        val detail = repository.loadDetail(itemId, this)
                        if (detail === suspended) {
                            return suspended
                        }
                        detail
                    } catch (e: Exception) {
                        val counter = loadedCount as MutableIntValue
                        counter.setIntValue(counter.getIntValue() + 1)
                        return unit
                    }
                }
                try {
                    val full = fetched as JellyfinItemDetailFull?
                    if (full != null) {
                        (secondState as LoadingState).value = full
                    }
                } catch (e: Exception) {
                    // the counter below is advanced even when the result cannot be applied
                }
                // The count rises after a stored detail, a null one, or a result that could not be
                // applied. Example: 4 becomes 5.
                val counter = loadedCount as MutableIntValue
                counter.setIntValue(counter.getIntValue() + 1)
                return unit
            }

            else -> {
                // The else branch, variant 8, wraps the input scope in a tracker and builds an
                // InputHandler from the coroutine scope, the tracker and the four actions. It then
                // runs the handler through InputLoops.repeat and returns the suspended marker
                // while the loop waits.
                val inputScope = firstState as InputScope
                val state = this.stage
                if (state != 0) {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        // An unexpected stage returns null after the illegal-state call.
                        unit = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = subject as CoroutineScope
                    val tracker = InputTracker(inputScope)
                    val firstAction = secondState as OneArgFunction
                    val secondAction = thirdState as OneArgFunction
                    val stepAction = fixedArg as ThreeArgFunction
                    val finalAction = fixedExtra as OneArgFunction
                    val handler = InputHandler(scope, tracker, firstAction, secondAction, stepAction, finalAction, null)
                    this.stage = 1
                    if (InputLoops.repeat(inputScope, handler, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
        }
    }

    /**
     * Builds variant 5. The episode number holder goes in fixedExtra and is written as a
     * MutableIntValue when a default episode is picked.
     */
    constructor(
        repository: JellyfinRepository,
        itemId: String?,
        detail: LoadingState,
        episodes: LoadingState,
        selectedEpisodeId: LoadingState,
        episodeNumber: FlowSource,
        completion: Resumable
    ) : super(2, completion) {
        variant = 5
        subject = repository
        fixedArg = itemId
        firstState = detail
        secondState = episodes
        thirdState = selectedEpisodeId
        fixedExtra = episodeNumber
    }

    /**
     * Builds variant 4 with only the guard and the block. The scope arrives later through create,
     * and the other slots are filled during the run.
     */
    constructor(guard: MutationGuard, block: OneArgFunction, completion: Resumable) : super(2, completion) {
        variant = 4
        fixedArg = guard
        fixedExtra = block
    }

    /**
     * Builds the input-loop variant, 8, placing the input scope and the four actions in the slots
     * that branch 8 of create and invokeSuspend read.
     */
    constructor(
        inputScope: InputScope,
        firstAction: OneArgFunction,
        secondAction: OneArgFunction,
        stepAction: ThreeArgFunction,
        finalAction: OneArgFunction,
        completion: Resumable
    ) : super(2, completion) {
        variant = 8
        firstState = inputScope
        secondState = firstAction
        thirdState = secondAction
        fixedArg = stepAction
        fixedExtra = finalAction
    }

    /**
     * Generic constructor shared by variants 0 and 3, which both take a target and five
     * LoadingState holders. The caller passes the variant number.
     */
    constructor(
        target: Any?,
        firstValue: LoadingState,
        secondValue: LoadingState,
        thirdValue: LoadingState,
        inputValue: LoadingState,
        extraValue: LoadingState,
        completion: Resumable,
        variant: Int
    ) : super(2, completion) {
        this.variant = variant
        subject = target
        firstState = firstValue
        secondState = secondValue
        thirdState = thirdValue
        fixedArg = inputValue
        fixedExtra = extraValue
    }

    /**
     * Builds variant 7. The repository sits in thirdState, and the current-id holder sits in
     * firstState, which the stage 0 check compares with requestedId.
     */
    constructor(
        requestedId: String?,
        repository: JellyfinRepository,
        itemId: String?,
        currentId: LoadingState,
        detail: LoadingState,
        loadedCount: FlowSource,
        completion: Resumable
    ) : super(2, completion) {
        variant = 7
        subject = requestedId
        thirdState = repository
        fixedArg = itemId
        firstState = currentId
        secondState = detail
        fixedExtra = loadedCount
    }

    /**
     * Builds variant 6, with the metadata holder in firstState as its only output.
     */
    constructor(
        itemId: String?,
        title: String?,
        fallbackDescription: String?,
        repository: JellyfinRepository,
        defaultDescription: String?,
        metadata: LoadingState,
        completion: Resumable
    ) : super(2, completion) {
        variant = 6
        subject = itemId
        secondState = title
        thirdState = fallbackDescription
        fixedArg = repository
        fixedExtra = defaultDescription
        firstState = metadata
    }

    /**
     * Builds variant 2. firstState and secondState are the two flags that gate the scroll, and
     * thirdState is the scrolled flag it sets.
     */
    constructor(
        items: List<*>,
        listState: ScrollableListState,
        firstValue: LoadingState,
        secondValue: LoadingState,
        scrolled: LoadingState,
        pendingId: LoadingState,
        completion: Resumable
    ) : super(2, completion) {
        variant = 2
        fixedExtra = items
        subject = listState
        firstState = firstValue
        secondState = secondValue
        thirdState = scrolled
        fixedArg = pendingId
    }
}
