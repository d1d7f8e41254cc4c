/*
 * Starts the application. The constructor stores itself in instance, shows a new GameCanvas inside
 * a GameDisplay and prepares background music. playMusic() loops the first MIDI track, or does
 * nothing if loading failed. As a MessageListener, it reads each incoming text or binary message
 * and splits the payload on commas into the shared messageParts array.
 */
package game;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import unnamed.GameCanvas;

public class GUIMidlet
  extends MIDlet
  implements MessageListener
{
  private GameCanvas canvas;
  public static GUIMidlet instance;
  /**
   * Set by loadMusic() on any error; after that, playMusic() returns at once.
   */
  private static boolean midiFailed = false;
  public static String baseUrl = "http://wap.studio.example";

  private static Player[] players;
  private String lastMessage = "";

  private String senderAddress;

  private static String[] messageParts;

  public GUIMidlet()
  {
    // Published statically so other classes can reach the running MIDlet.
    instance = this;
    canvas = new GameCanvas();
    GameDisplay sender = new GameDisplay(canvas, this);
    Display.getDisplay(this).setCurrent(sender);
    loadMusic();
  }

  protected void destroyApp(boolean forced) 
  {
  }

  protected void pauseApp() 
  {
    
  }

  protected void startApp()
  {
    // The emulator drops a paint asked for before the MIDlet is started.
    GameDisplay.refresh();
  }

  /**
   * Clears the canvas's ready flag and requests garbage collection before telling the platform
   * that the MIDlet is destroyed.
   */
  public final void quit() 
  {
    GameCanvas.ready = false;
    System.gc();
    notifyDestroyed();
  }

  /**
   * Builds one player from /audio/mus0.mid on the classpath; a larger array would also load mus1,
   * mus2 and so on.
   */
  private static void loadMusic()
  {
    players = new Player[1];
    try {
      for (int j = 0; j < players.length; j++) {
        players[j] = Manager.createPlayer(
           "".getClass().getResourceAsStream(new StringBuffer("/audio/mus")
            .append(j).append(".mid").toString()), "audio/midi");
        // The player is realized before its VolumeControl is fetched because MMAPI gives controls
        // only from a realized player. prefetch() then lets start() begin sooner.
        players[j].realize();
        ((VolumeControl)players[j].getControl("VolumeControl"))
        .setLevel(100);
        players[j].prefetch();
      }
    }
    catch (Exception e)
    {
      // Any failure here disables music for the rest of the session.
      midiFailed = true;
      e.printStackTrace();
      System.out.println("MidErr");
    }
  }

  // Stops every player and loops the first track; nSound is not used.
  public static void playMusic(int nSound)
  {
    if (midiFailed) {
      return;
    }
    try {
      for (int i = 0; i < players.length; i++)
        if (players[i] != null)
          players[i].stop();
      if (players[0] != null) {
        // A loop count of -1 repeats the track without end.
        players[0].setLoopCount(-1);
        players[0].start();
      }
    }
    catch (MediaException e) {
      e.printStackTrace();
    }
  }

  /**
   * Splits on every occurrence of separator. The remainder is always appended, so the result has
   * at least one element; "a,,b" on "," gives {"a", "", "b"}. The result is also kept in
   * messageParts.
   */
  private static String[] split(String original, String separator) {
    Vector nodes = new Vector();

    int index = original.indexOf(separator);
    while (index >= 0)
    {
      nodes.addElement(original.substring(0, index));
      original = original.substring(index + separator.length());
      index = original.indexOf(separator);
    }

    nodes.addElement(original);


    messageParts = new String[nodes.size()];
    if (nodes.size() > 0)
      for (int i = 0; i < nodes.size(); i++)
        messageParts[i] = ((String)nodes.elementAt(i));

    return messageParts;
  }

  public void notifyIncomingMessage(MessageConnection conn)
  {
    Message msg = null;
    // Receive errors are caught and ignored.
    try {
      msg = conn.receive();
      senderAddress = msg.getAddress();
    }
    catch (InterruptedIOException ex) {
    }
    catch (IOException ex) {
    }

    if (msg instanceof TextMessage) {
      TextMessage txtmsg = (TextMessage)msg;
      lastMessage = txtmsg.getPayloadText();

      // Only text messages log the sender.
      System.out.println(new StringBuffer("recieve form ").append(senderAddress).append(":").toString());
      System.out.println(lastMessage);
      messageParts = split(lastMessage,",");
    }
    else {
      BinaryMessage binmsg = (BinaryMessage)msg;
      byte[] data = binmsg.getPayloadData();
      // Bytes are turned into text with the platform's default encoding.
      lastMessage = new String(data);
      messageParts = split(lastMessage,",");
    }

  }
}
