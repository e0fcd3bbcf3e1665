package ogg;

import extractor.ExtractorInput;
import extractor.SeekMap;

/**
 * Finds positions in an Ogg stream.
 */
public interface OggSeeker {
    long read(ExtractorInput input);

    SeekMap createSeekMap();

    /**
     * Takes the target position for the reads that follow.
     */
    void startSeek(long position);
}
