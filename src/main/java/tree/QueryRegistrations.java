/*
 * Keeps QueryRegistration objects in the order they are added; add keeps duplicates and nulls.
 */
package tree;

/**
 * Keeps the registrations of queries.
 */
public class QueryRegistrations {
    public final java.util.ArrayList<QueryRegistration> registrations = new java.util.ArrayList<>();

    public void add(QueryRegistration registration) {
        this.registrations.add(registration);
    }
}
