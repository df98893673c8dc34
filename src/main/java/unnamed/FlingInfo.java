/*
 * Immutable value holding a fling's initial velocity, distance and duration, with value equality
 * and a readable string form.
 */
package unnamed;

public final class FlingInfo {

    public final float distance;
    public final float initialVelocity;
    public final long duration;

    /**
     * The parameter order differs from the field order: velocity comes first, then distance.
     */
    public FlingInfo(float initialVelocity, float distance, long duration) {
        this.initialVelocity = initialVelocity;
        this.distance = distance;
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlingInfo)) {
            return false;
        }
        FlingInfo flingInfo = (FlingInfo) obj;
        // Unlike ==, Float.compare makes NaN equal to NaN and tells 0.0 apart from -0.0.
        return Float.compare(this.initialVelocity, flingInfo.initialVelocity) == 0
                && Float.compare(this.distance, flingInfo.distance) == 0
                && this.duration == flingInfo.duration;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.duration) + HashHelpers.mixFloat(this.distance, Float.hashCode(this.initialVelocity) * 31, 31);
    }

    @Override
    public final String toString() {
        return "FlingInfo(initialVelocity=" + this.initialVelocity + ", distance=" + this.distance + ", duration=" + this.duration + ')';
    }
}
