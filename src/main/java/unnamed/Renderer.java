package unnamed;

/** Marks an object that renders a track's samples; a playback state is kept for it. */
public interface Renderer {
}
