package unnamed;

/**
 * What a command, a menu row or a dialog button does when it is chosen.
 */
public interface Action {

    void execute();
}
