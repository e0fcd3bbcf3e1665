/*
 * An empty marker interface with no methods, in the extractor package.
 */
package extractor;

public interface ExtractorInput {
}
