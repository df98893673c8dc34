package unnamed

/** Holds the velocity a fling left over. */
class VelocityHolder(var value: PackedVelocity)
