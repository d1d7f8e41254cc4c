/*
 * Saves and loads the score table in a record store named record, storing each player as two
 * records: the name bytes, then the score as decimal text.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

public final class RecordStorage {

    protected RecordStorage() {
    }

    public static void clearStorage() {
        try {
            // Removes the store; a failure, for example when it does not exist, is only logged.
            RecordStore.deleteRecordStore("record");
            System.out.println("clear RMS");
        } catch (Exception e) {
            System.out.println("khong RMS");
        }

    }

    public static void saveScores(PlayerScore[] scores) {
        try {
            // Deletes the whole store first so record ids restart at 1, which loadScores relies
            // on; when no store exists, the delete fails and that failure is ignored.
            RecordStore.deleteRecordStore("record");
        } catch (Exception e) {
        }

        try {
            RecordStore store = RecordStore.openRecordStore("record", true);
            int count;
            // At most 11 players (22 records) are saved; extra entries are dropped.
            if ((count = scores.length) > 11) {
                count = 11;
            }

            for (int index = 0; index < count; ++index) {
                byte[] nameBytes = scores[index].name.getBytes();
                store.addRecord(nameBytes, 0, nameBytes.length);
                byte[] scoreBytes = String.valueOf(scores[index].score).getBytes();
                store.addRecord(scoreBytes, 0, scoreBytes.length);
            }

            store.closeRecordStore();
            System.out.println("SAVE  FINISH");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("NOT SAVE");
        }

    }

    /**
     * Returns null on any failure, for example a missing store or a non-numeric score record, and
     * the caller then creates default players.
     */
    public static PlayerScore[] loadScores() {
        try {
            System.out.println("get record");
            RecordStore store = RecordStore.openRecordStore("record", false);
            System.out.println((new StringBuffer("Num of record: ")).append(store.getNumRecords()).toString());
            // Each player takes two records, so an odd record left over is ignored; 5 records give
            // 2 players.
            PlayerScore[] scores = new PlayerScore[store.getNumRecords() / 2];

            // Records alternate name and score; record ids start at 1.
            for (int index = 0; index < scores.length; ++index) {
                scores[index] = new PlayerScore();
                // Player index 2 reads its name from id 5 and its score from id 6.
                scores[index].name = new String(store.getRecord((index << 1) + 1));
                scores[index].score = Integer.parseInt(new String(store.getRecord((index << 1) + 2)));
            }

            store.closeRecordStore();
            return scores;
        } catch (Exception e) {
            return null;
        }
    }
}
