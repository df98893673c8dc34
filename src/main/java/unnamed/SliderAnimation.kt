package unnamed

/**
 * Runs a fling through [controller]'s fling behavior, starting from [available] along the
 * controller's orientation, and stores the velocity the fling left over in [result].
 */
internal suspend fun OuterScrollScope.SliderAnimation(
    controller: ScrollController,
    result: VelocityHolder,
    available: PackedVelocity
) {
    // Scrolling goes through a scope that applies the controller's reversal, so the fling sees the
    // same direction as initialVelocity.
    val scope = ReversingScrollScope(controller, this)
    val flingBehavior = controller.flingBehavior
    val previous = result.value
    val orientation = controller.orientation
    val initialVelocity = controller.reverseIfNeeded(
        if (orientation == LayoutOrientation.Horizontal) available.x else available.y
    )
    // The leftover velocity is reversed back, so result stays in the caller's axis direction.
    val remaining = controller.reverseIfNeeded(flingBehavior.performFling(scope, initialVelocity))
    result.value = if (controller.orientation == LayoutOrientation.Horizontal) {
        // Only the controller's axis is replaced; the other component keeps its previous value.
        previous.copy(x = remaining)
    } else {
        previous.copy(y = remaining)
    }
}
