/*
 * Sends one text message to the given address, sets GameDisplay.status and then refreshes the
 * display. As a Runnable, it can run on its own thread, keeping the blocking open and send off the
 * caller's thread.
 */
package game;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSender
    implements Runnable
{
    private final String address;
    private final String text;

    SmsSender(String address, String text)
    {
        this.address = address;
        this.text = text;
    }

    public final void run()
    {
        try
        {
            MessageConnection messageconnection = (MessageConnection)Connector.open(address);
            TextMessage textmessage = (TextMessage)messageconnection.newMessage("text");
            textmessage.setAddress(address);
            textmessage.setPayloadText(text);
            messageconnection.send(textmessage);
            // status becomes 5 only after send() returns, and 6 if any step throws.
            GameDisplay.status = 5;
        }
        catch(Exception e)
        {
            GameDisplay.status = 6;
        }
        GameDisplay.refresh();
    }
}
