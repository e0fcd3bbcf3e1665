/*
 * Declares an empty interface with no methods.
 */
package options;

public interface Options {
}
