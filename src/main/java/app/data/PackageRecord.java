/*
 * Immutable value holder for a label, description, priority and timestamp. Fields are final and
 * set only by the constructor, and each getter returns its field unchanged.
 */
package app.data;

public final class PackageRecord {

    private final String label;
    private final String description;
    private final int priority;
    private final long timestamp;

    /**
     * Argument order is priority, timestamp, label, description, which differs from the field
     * declaration order, so callers must match it.
     */
    public PackageRecord(int priority, long timestamp, String label, String description) {
        this.label = label;
        this.description = description;
        this.priority = priority;
        this.timestamp = timestamp;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getDescription() {
        return this.description;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }
}
