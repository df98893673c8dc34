package unnamed;

/** Where an extractor would ask the next read to start; the unseekable ADTS extractor never asks, so it holds nothing. */
public final class PositionHolder {
}
