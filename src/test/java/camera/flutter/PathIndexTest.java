/*
 * Checks PathIndex, which orders children by the value found at a fixed path inside each child and
 * breaks ties by child name. isDefinedOn holds only where a value sits at that path. A bare
 * .priority path is refused.
 */
package camera.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import database.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class PathIndexTest {
    /**
     * Builds a node holding the score at /stats/score, the shape the index reads.
     */
    private static Node player(int score) {
        return Node.EMPTY_NODE.updateChild(new Path("/stats/score"), new LeafNode(score, null));
    }

    @Test
    public void ordersChildrenByTheValueAtThePathThenByName() {
        PathIndex index = new PathIndex(new Path("/stats/score"));
        List<IndexedNode> entries = new ArrayList<>();
        entries.add(index.createIndexedNode(new ChildKey("b"), new LeafNode(7, null)));
        entries.add(index.createIndexedNode(new ChildKey("a"), new LeafNode(7, null)));
        entries.add(index.createIndexedNode(new ChildKey("c"), new LeafNode(3, null)));
        entries.add(index.createIndexedNode(new ChildKey("z"), Node.EMPTY_NODE));
        entries.add(index.minPost());
        entries.sort(index);
        List<String> names = new ArrayList<>();
        for (IndexedNode entry : entries) {
            names.add(entry.name.key);
        }
        // minPost sorts first and the empty child z sorts before any value. Then 3 sorts before 7,
        // and the tie at 7 falls back to name, so a comes before b.
        assertEquals(List.of("[MIN_NAME]", "z", "c", "a", "b"), names);
        // createIndexedNode puts each value at the index path inside a new child, so b's node
        // reads back as stats holding score 7.
        assertEquals(Map.of("stats", Map.of("score", 7)), entries.get(4).node.getValue());
    }

    @Test
    public void isDefinedOnlyWhereAValueSitsAtThePath() {
        PathIndex index = new PathIndex(new Path("/stats/score"));
        assertTrue(index.isDefinedOn(player(4)));
        assertFalse(index.isDefinedOn(new LeafNode("x", null)));
        assertFalse(index.isDefinedOn(Node.EMPTY_NODE));
        assertEquals("/stats/score", index.queryDefinition());
        // A path without a leading slash makes an equal index, while a different path does not.
        assertEquals(index, new PathIndex(new Path("stats/score")));
        assertNotEquals(index, new PathIndex(new Path("/stats")));
    }

    @Test
    public void aPriorityAloneIsRejected() {
        // A path through .priority to a child is accepted, but .priority alone throws.
        new PathIndex(new Path("/.priority/x"));
        try {
            new PathIndex(new Path("/.priority"));
            throw new AssertionError("a priority index was made");
        } catch (IllegalArgumentException expected) {
        }
    }
}
