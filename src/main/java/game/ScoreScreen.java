/*
 * Shows the score table over the shared background, with a back command that returns to the menu.
 * Each entry in GameCanvas.players gets a row, with the name at a quarter of the width and the
 * score at three quarters. Rows are 20 px apart, starting 30 px above the vertical centre.
 */
package game;

import javax.microedition.lcdui.Graphics;

import unnamed.Command;
import unnamed.GameCanvas;
import unnamed.Messages;

public final class ScoreScreen extends Screen
{
    public ScoreScreen()
    {
        leftCommand = new Command(Messages.backLabel, new ClearFlagAction(this));
    }

    /**
     * Left empty, so this screen draws no separate background layer.
     */
    public final void paintBackground(Graphics g)
    {
    }

    public final void paint(Graphics g)
    {

        g.setColor(2656504);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.drawImage(GameResources.backgroundImage, GameCanvas.halfWidth, GameCanvas.screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
        g.drawImage(Menu.menuIcons[1][1], GameCanvas.halfWidth, GameCanvas.halfHeight - 50, Graphics.HCENTER | Graphics.BOTTOM);
        // With width 240 and halfHeight 160, names sit at x 60 and scores at x 180, on rows 130,
        // 150, 170 and so on.
        for (int idx = 0; idx < GameCanvas.players.length; idx++)
        {
            TextUtil.drawText(g, GameCanvas.players[idx].name, GameCanvas.screenWidth >> 2, GameCanvas.halfHeight - 30 + idx * 20, 0);
            TextUtil.drawText(g, new StringBuffer().append(GameCanvas.players[idx].score).toString(), (GameCanvas.screenWidth >> 2) * 3, GameCanvas.halfHeight - 30 + idx * 20, 0);
        }
    }
}
