/*
 * Saves a finished game's score in the background. It clears storage, inserts the score, saves the
 * list and reloads it, so storage holds only the new list.
 */
package game;

import unnamed.GameCanvas;
import unnamed.RecordStorage;

final class StageThread extends Thread
{
    private final int score;

    StageThread(int score) {
        this.score = score;
    }

    public final void run() {
        RecordStorage.clearStorage();
        Screen.insertScore(score);
        RecordStorage.saveScores(GameCanvas.players);
        GameCanvas.players = RecordStorage.loadScores();
    }
}
