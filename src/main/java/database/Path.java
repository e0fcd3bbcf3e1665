package database;

import camera.flutter.ChildKey;

import java.util.ArrayList;
import java.util.List;

/**
 * A location in a data tree: its child keys from the root down.
 */
public final class Path {
    public final List<ChildKey> keys;

    /** A path written as keys between slashes, such as "/a/b". */
    public Path(String path) {
        this.keys = new ArrayList<>();
        for (String key : path.split("/")) {
            // Empty pieces from leading, trailing or doubled slashes are skipped, so "/a//b/" has
            // the same keys as "a/b".
            if (!key.isEmpty()) {
                this.keys.add(ChildKey.fromString(key));
            }
        }
    }

    public Path(List<ChildKey> keys) {
        // The list is kept, not copied; popFront returns a subList view of it, so changes show
        // through.
        this.keys = keys;
    }

    public int size() {
        return this.keys.size();
    }

    public boolean isEmpty() {
        return this.keys.isEmpty();
    }

    /** The first key, or null for the root. */
    public ChildKey getFront() {
        return isEmpty() ? null : this.keys.get(0);
    }

    /** The last key, or null for the root. */
    public ChildKey getBack() {
        return isEmpty() ? null : this.keys.get(this.keys.size() - 1);
    }

    /** The path below the first key. */
    public Path popFront() {
        // On the root, min(1, 0) keeps the start at 0, so the root pops to itself.
        return new Path(this.keys.subList(Math.min(1, this.keys.size()), this.keys.size()));
    }

    public String asString() {
        if (isEmpty()) {
            // The root prints as "/"; other paths get a leading slash and no trailing one, as in
            // "/a/b".
            return "/";
        }
        StringBuilder builder = new StringBuilder();
        for (ChildKey key : this.keys) {
            builder.append('/').append(key.key);
        }
        return builder.toString();
    }

    /** The keys as strings. */
    public ArrayList<String> asList() {
        ArrayList<String> list = new ArrayList<>();
        for (ChildKey key : this.keys) {
            list.add(key.key);
        }
        return list;
    }

    @Override
    public boolean equals(Object other) {
        // Equality is by keys alone, which matches hashCode.
        return other instanceof Path && this.keys.equals(((Path) other).keys);
    }

    @Override
    public int hashCode() {
        return this.keys.hashCode();
    }

    @Override
    public String toString() {
        return asString();
    }
}
