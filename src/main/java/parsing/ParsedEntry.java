package parsing;

/**
 * A parsed packet; its header's id names it.
 */
public final class ParsedEntry {
    public final Header header;
    public final Object body;

    public ParsedEntry(Object id, Object body) {
        // The id goes into a new Header, so no two entries share a header.
        this.header = new Header(id);
        this.body = body;
    }

    public static final class Header {
        public final Object id;

        public Header(Object id) {
            this.id = id;
        }
    }
}
