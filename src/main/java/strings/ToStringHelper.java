/*
 * Appends ValueHolder entries to a singly linked list whose head is an empty node and whose tail
 * is the last entry, so each add takes constant time and toString walks from head.next.
 */
package strings;

import holders.ValueHolder;

/**
 * Builds "ClassName{name=value, value}" from a chain of entries that starts at an empty head.
 */
public final class ToStringHelper {
    public final String className;
    public final ValueHolder head = new ValueHolder(0);
    /**
     * Starts at head, so the first add links straight after the empty node.
     */
    public Object tail = this.head;

    public ToStringHelper(String className) {
        this.className = className;
    }

    private ToStringHelper add(String name, Object value) {
        ValueHolder holder = new ValueHolder(0);
        holder.name = name;
        holder.value = value;
        ((ValueHolder) this.tail).next = holder;
        this.tail = holder;
        return this;
    }

    public ToStringHelper addString(String name, String value) {
        return add(name, value);
    }

    /**
     * Takes the value before the name, the reverse of addString.
     */
    public ToStringHelper addObject(Object value, String name) {
        return add(name, value);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(this.className).append('{');
        String separator = "";
        // For className "Name", addString("a", "1") then addObject(2, null) gives "Name{a=1, 2}".
        // A null name prints only the value, a null value prints "null", and no entries give
        // "Name{}".
        for (ValueHolder holder = this.head.next; holder != null; holder = holder.next) {
            builder.append(separator);
            separator = ", ";
            if (holder.name != null) {
                builder.append(holder.name).append('=');
            }
            builder.append(holder.value);
        }
        return builder.append('}').toString();
    }
}
