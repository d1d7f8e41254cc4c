package game;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextUtil
{
    private static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /**
     * align 0 is left, 1 right and 2 centred on x. The text is always black, whatever colour the
     * caller filled with last.
     */
    public static void drawText(Graphics g, String text, int x, int y, int align)
    {
        int anchor = Graphics.LEFT | Graphics.TOP;
        if (align == 1) {
            anchor = Graphics.RIGHT | Graphics.TOP;
        } else if (align == 2) {
            anchor = Graphics.HCENTER | Graphics.TOP;
        }
        g.setColor(0);
        g.setFont(font);
        g.drawString(text, x, y, anchor);
    }

    /**
     * Cuts the text at spaces into lines no wider than width; a line break in the text always ends
     * a line, and a word wider than width stands alone on its line.
     */
    public static String[] wrapText(String text, int width)
    {
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int start = 0;
        while (start < text.length()) {
            int end = start;
            while (end < text.length() && text.charAt(end) != ' ' && text.charAt(end) != '\n') {
                end++;
            }
            String word = text.substring(start, end);
            if (line.length() > 0 && font.stringWidth(line.toString() + " " + word) > width) {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
            if (end < text.length() && text.charAt(end) == '\n') {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            start = end + 1;
        }
        if (line.length() > 0) {
            lines.addElement(line.toString());
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
