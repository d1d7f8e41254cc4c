/*
 * Holds the game's user-facing text, written in Vietnamese with Unicode escapes, and reads text
 * resources from the classpath as UTF-8.
 */
package unnamed;

public final class Messages {

    public static String[] menuItems = {
            "CHOI MOI",
            "HUONG DAN",
            "NGOI SAO",
            "MAY MAN"
    };
    public static String exitLabel = "Tho\u00e1t";
    public static String selectLabel = "Ch\u1ecdn";
    public static String backLabel = "Quay l\u1ea1i";
    public static String winMessage = "Ch\u00fac m\u1eebng b\u1ea1n \u0111\u00e3 chi\u1ebfn th\u1eafng.";
    public static String loseMessage = "H\u1ebft m\u1ea1ng r\u1ed3i, c\u1ed1 g\u1eafng l\u1ea7n sau b\u1ea1n nh\u00e9";

    /**
     * Reads the resource one character at a time, appending each to a new string. A missing
     * resource or an unsupported encoding leaves the reader null and returns an empty string; a
     * read error returns what was read so far.
     */
    public static String readResource(String path) {
        java.io.InputStream stream = "".getClass().getResourceAsStream(path);
        java.io.InputStreamReader reader = null;

        try {
            if (stream != null) {
                reader = new java.io.InputStreamReader(stream, "UTF-8");
            }
        } catch (java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String text = new String();

        int character;
        try {
            while (reader != null && (character = reader.read()) > -1) {
                text = (new StringBuffer(String.valueOf(text))).append((char) character).toString();
            }
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }

        return text;
    }
}
