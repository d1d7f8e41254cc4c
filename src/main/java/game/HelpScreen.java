/*
 * Shows wrapped help text under an icon and scrolls it one line per up or down key press. The
 * constructor wraps the text once and works out how many rows fit. update moves a window of
 * visibleLines rows over the static helpLines array, and paint draws that window.
 */
package game;

import javax.microedition.lcdui.Graphics;

import unnamed.Command;
import unnamed.GameCanvas;
import unnamed.Messages;

public final class HelpScreen
extends Screen {
    private static String helpText = "Chạm vào màn hình bên trái hoặc bên phải để di chuyển, nhớ hứng đúng trứng cùng màu bạn nhé.";
    private static String[] helpLines;
    private int scrollTop;
    private int visibleLines;
    private int scrollOffset;

    public HelpScreen() {
        // Screens 240 px wide or narrower read the text from /help.txt, while wider ones use the
        // text in helpText.
        if (GameCanvas.screenWidth <= 240) {
            helpLines = TextUtil.wrapText(Messages.readResource("/help.txt"), GameCanvas.screenWidth - 25);
        } else {
            helpLines = TextUtil.wrapText(helpText, GameCanvas.screenWidth - 25);
        }
        this.scrollTop = 0;
        // Rows are 20 px apart and start at y 50; for example, a 320 px screen fits (320 - 50) /
        // 20 = 13 rows, or fewer if the text is shorter.
        this.visibleLines = (GameCanvas.screenHeight - 50) / 20;
        if (helpLines.length < this.visibleLines) {
            this.visibleLines = helpLines.length;
        }
        this.leftCommand = new Command(Messages.backLabel, new ReloadAction(this));
    }

    public final void paint(Graphics g) {
        g.setColor(0x2888F8);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.drawImage(GameResources.backgroundImage, GameCanvas.halfWidth, GameCanvas.screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
        g.drawImage(Menu.menuIcons[1][2], GameCanvas.halfWidth, 10, Graphics.HCENTER | Graphics.TOP);
        for (int i = this.scrollTop; i < this.visibleLines + this.scrollTop; ++i) {
            // scrollOffset changes together with scrollTop, so the first visible row is always
            // drawn at y 50 whatever the scroll position.
            int textY = 50 + (i - this.scrollOffset) * 20;
            TextUtil.drawText(g, helpLines[i], GameCanvas.halfWidth, textY, 2);
        }
    }

    /**
     * This is left empty so that no bottom bar is drawn over the text.
     */
    public final void paintBackground(Graphics g) {
    }

    protected final void update() {
        // Each key press is consumed here, giving one line per press, and scrollTop stays within 0
        // to helpLines.length - visibleLines.
        if (GameCanvas.keyStates[8]) {
            if (this.scrollTop < helpLines.length - this.visibleLines) {
                ++this.scrollTop;
                ++this.scrollOffset;
            }
            GameCanvas.keyStates[8] = false;
        } else if (GameCanvas.keyStates[2]) {
            if (this.scrollTop > 0) {
                --this.scrollTop;
                --this.scrollOffset;
            }
            GameCanvas.keyStates[2] = false;
        }
    }
}
