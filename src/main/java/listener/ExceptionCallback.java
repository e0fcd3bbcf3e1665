/*
 * Declares an empty callback interface, with no methods to implement.
 */
package listener;

public interface ExceptionCallback {
}
