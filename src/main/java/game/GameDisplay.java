package game;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.wireless.messaging.MessageConnection;

import unnamed.GameCanvas;

/**
 * First screen: offers to send a text message, then hands the display over to the game canvas
 * and starts its frame loop. SmsSender reports through status: 5 sent, 6 failed.
 */
public final class GameDisplay extends Canvas
{
  public static String smsAddress = "sms://5550000:5000";
  public static String smsText = "GAME";
  // 0 asks, 1 sending, 5 sent, 6 failed
  public static int status = 0;
  private static GameDisplay instance;
  private GameCanvas canvas;
  private GUIMidlet midlet;
  private boolean started;

  public GameDisplay(GameCanvas canvas, GUIMidlet midlet)
  {
    setFullScreenMode(true);
    this.canvas = canvas;
    this.midlet = midlet;
    instance = this;
    try {
      MessageConnection server = (MessageConnection)Connector.open("sms://:5000");
      server.setMessageListener(midlet);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void refresh()
  {
    instance.repaint();
  }

  protected void paint(Graphics g)
  {
    int width = getWidth();
    int height = getHeight();
    g.setColor(0xFFFFFF);
    g.fillRect(0, 0, width, height);
    if (status == 0) {
      TextUtil.drawText(g, "Gửi tin nhắn?", width >> 1, height >> 1, 2);
      TextUtil.drawText(g, "có", 2, height - 15, 0);
      TextUtil.drawText(g, "Không", width - 2, height - 15, 1);
    } else if (status == 1) {
      TextUtil.drawText(g, "Đang gửi tin nhắn...", width >> 1, height >> 1, 2);
    } else {
      TextUtil.drawText(g, status == 5 ? "Đã gửi tin nhắn" : "Không gửi được tin nhắn", width >> 1, height >> 1, 2);
      TextUtil.drawText(g, "OK", 2, height - 15, 0);
    }
  }

  protected void keyPressed(int keyCode)
  {
    if (status == 0) {
      if (keyCode == -6) {
        status = 1;
        repaint();
        new Thread(new SmsSender(smsAddress, smsText)).start();
      } else if (keyCode == -7) {
        startGame();
      }
    } else if (status != 1) {
      startGame();
    }
  }

  // Taps on the corners of the bottom bar act as the soft keys, as on the game's screens.
  protected void pointerReleased(int x, int y)
  {
    if (y >= getHeight() - 50) {
      if (x <= 50) {
        keyPressed(-6);
      } else if (x >= getWidth() - 50) {
        keyPressed(-7);
      }
    }
  }

  private void startGame()
  {
    if (!started) {
      started = true;
      Display.getDisplay(midlet).setCurrent(canvas);
      canvas.start();
    }
  }
}
