/*
 * An empty interface with no methods, in the imaging package.
 */
package imaging;

public interface DynamicRange {
}
