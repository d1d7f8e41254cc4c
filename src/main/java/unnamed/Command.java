package unnamed;

/**
 * A soft-key command: the label drawn on the bottom bar and the action it runs.
 */
public final class Command {

    public String label;
    public Action action;

    public Command(String label, Action action) {
        this.label = label;
        this.action = action;
    }
}
