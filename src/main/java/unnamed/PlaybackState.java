/*
 * Mutable per-renderer playback flags and times. It starts enabled with every other flag false,
 * startTimeUs at zero and lastSampleTimeUs at Long.MIN_VALUE.
 */
package unnamed;

public final class PlaybackState {

    public final Renderer renderer;
    public boolean isSeeking;
    public boolean isEnabled;
    public boolean isStopped;
    public boolean isEnded;
    public boolean isLooping;
    public long startTimeUs;
    public long lastSampleTimeUs;

    public PlaybackState(Renderer renderer) {
        renderer.getClass();
        this.renderer = renderer;
        this.isEnabled = true;
        this.lastSampleTimeUs = Long.MIN_VALUE;
    }
}
