/*
 * Single-method contract turning an index, an indexed node and a flag into an indexed node.
 */
package app.pipeline;

import camera.flutter.Index;
import camera.flutter.IndexedNode;

public interface Stage
{
    IndexedNode apply(Index index, IndexedNode node, boolean flag);
}
