/*
 * Immutable pairing of a name with an int action code, both fixed by the constructor.
 */
package app.io;

/**
 * A named action code.
 */
public class ActionEntry {
    private final String name;
    private final int action;

    public ActionEntry(String name, int action) {
        this.name = name;
        this.action = action;
    }

    public String getName() {
        return name;
    }

    public int getAction() {
        return action;
    }
}
