/*
 * An empty interface that declares no methods for a class to implement.
 */
package render;

public interface RenderOptions {
}
