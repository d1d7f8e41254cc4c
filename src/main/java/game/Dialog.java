/*
 * Keeps one dialog's wrapped text and box geometry in static fields. showDialog computes them and
 * paintDialog later draws the box and text, so showDialog must run first.
 */
package game;

import javax.microedition.lcdui.Graphics;

import unnamed.GameCanvas;

public final class Dialog {
    private static String[] lines;
    private static int dialogX;
    private static int dialogY;
    private static int textY;
    private static int lineCount;
    private static int boxHeight;
    private static int boxX;

    public static void showDialog(String text, int centerX) {
        lines = TextUtil.wrapText(text, GameCanvas.screenWidth - 20);
        lineCount = lines.length;
        // A single line is moved 12 px up so it sits inside the two-line box; for example,
        // halfHeight 160 gives dialogY 133, boxHeight 44 and textY 147.
        int mid = 0;
        if (lineCount == 1) {
            mid = 12;
        }
        // the box is always at least two lines high
        if (lineCount < 2) {
            lineCount = 2;
        }
        dialogX = centerX;
        dialogY = GameCanvas.halfHeight - (lineCount >> 1) * 24 - 3;
        textY = GameCanvas.halfHeight - (lines.length >> 1) * 20 - mid - 1;
        // When centerX equals halfWidth, boxX is 2, and the box width of screenWidth - 4 leaves a
        // 2 px margin on each side.
        boxX = centerX - GameCanvas.halfWidth + 2;
        boxHeight = lineCount * 22;
    }

    public static void paintDialog(Graphics g) {
        g.setColor(0xB1F7F7);
        g.fillRect(boxX, dialogY, GameCanvas.screenWidth - 4, boxHeight);
        g.setColor(52224);
        g.drawRect(boxX, dialogY, GameCanvas.screenWidth - 4, boxHeight);
        if (lines != null) {
            for (int i = 0; i < lines.length; ++i) {
                TextUtil.drawText(g, lines[i], dialogX, textY + i * 20, 2);
            }
        }
    }
}
