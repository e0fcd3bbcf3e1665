/*
 * An empty interface with no methods; ExtractorOutput.createTrack returns it.
 */
package extractor;

public interface TrackOutput {
}
