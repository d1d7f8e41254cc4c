/*
 * Holds one player's name and score; the empty constructor leaves both for
 * RecordStorage.loadScores to fill.
 */
package unnamed;

public final class PlayerScore {

    public String name;
    public int score;

    public PlayerScore(String name, int initialScore) {
        this.name = name;
        score = 1;
    }

    public PlayerScore() {
    }
}
