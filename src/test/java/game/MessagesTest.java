/*
 * Runs in name order, each test starting from the state the one before left. test1 sends from
 * GameDisplay's prompt and waits for the game's own listener on port 5000 to get the text back.
 * test2 makes a send fail, then starts the game. test3 writes datagrams straight to port 5000 in
 * the sms Connection's framing: a kind byte, then the UTF-8 payload.
 */
package game;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.GameCanvas;
import unnamed.GameTest;

/** Sending from the first screen, then messages arriving at the game's port, in order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MessagesTest extends GameTest {

    private static void waitForStatus(final int status) {
        waitFor("status " + status, new Condition() {
            public boolean holds() {
                return GameDisplay.status == status;
            }
        });
    }

    /**
     * Arrays.toString turns {"a", "b"} into "[a, b]" and a null array into "null", so a cleared
     * field never passes the wait.
     */
    private static void waitForParts(final String expected) {
        waitFor("the parts " + expected, new Condition() {
            public boolean holds() {
                return expected.equals(java.util.Arrays.toString((String[]) get(GUIMidlet.class, "messageParts")));
            }
        });
    }

    /**
     * For kind 0 and "a,b" the datagram is the four bytes 0, 'a', ',', 'b'.
     */
    private static void sendToGame(int kind, String text) throws Exception {
        byte[] payload = text.getBytes("UTF-8");
        byte[] data = new byte[payload.length + 1];
        data[0] = (byte) kind;
        System.arraycopy(payload, 0, data, 1, payload.length);
        DatagramSocket socket = new DatagramSocket();
        socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), 5000));
        socket.close();
    }

    @Test
    public void test1SendReachesTheGamesPort() {
        key(-6);
        waitForStatus(5);
        waitForParts("[GAME]");
    }

    @Test
    public void test2SendWithoutPortFailsThenAnyKeyStartsTheGame() {
        String address = GameDisplay.smsAddress;
        GameDisplay.smsAddress = "sms://5550000";
        // After test1 the status is 5, where any key starts the game; back at 0, the left soft key
        // sends again.
        GameDisplay.status = 0;
        key(-6);
        waitForStatus(6);
        GameDisplay.smsAddress = address;
        // Status 6 is not 1, so any key, here '5', starts the game; the address is restored first.
        key('5');
        waitFor("the game", new Condition() {
            public boolean holds() {
                return current() == GameCanvas.instance;
            }
        });
    }

    @Test
    public void test3TextAndBinaryMessagesAreSplitOnCommas() throws Exception {
        sendToGame(0, "a,b");
        waitForParts("[a, b]");
        set(GUIMidlet.class, "messageParts", null);
        // The parts were set to null just above, so this wait only passes once the binary message,
        // kind 1, is split as well.
        sendToGame(1, "a,b");
        waitForParts("[a, b]");
    }
}
