/*
 * Stand-in for the phone's text messaging, which these machines lack. MicroEmulator's Connector
 * opens "sms://" URLs with this class; it carries each message as one UDP datagram on this
 * machine's loopback: the first byte is 0 for text or 1 for binary, the rest is the payload
 * (UTF-8 for text).
 * "sms://:PORT" takes messages on 127.0.0.1:PORT; "sms://NUMBER:PORT" sends them to the port of
 * each message's address.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection, Runnable {

    private static final String PREFIX = "sms://";

    private DatagramSocket socket;

    private MessageListener listener;

    private final Vector received = new Vector();

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) throws IOException {
        if (name.startsWith(PREFIX + ":")) {
            socket = new DatagramSocket(port(name), InetAddress.getByName("127.0.0.1"));
            Thread receiver = new Thread(this);
            receiver.setDaemon(true);
            receiver.start();
        } else {
            socket = new DatagramSocket();
        }
        return this;
    }

    private static int port(String address) throws IOException {
        int colon = address.indexOf(':', PREFIX.length());
        if (colon < 0) {
            throw new IOException("no port in " + address);
        }
        return Integer.parseInt(address.substring(colon + 1));
    }

    public Message newMessage(String type) {
        // This connection accepts only "text"; "binary" throws IllegalArgumentException, unlike
        // the Wireless Messaging API, where it gives a BinaryMessage.
        if (!"text".equals(type)) {
            throw new IllegalArgumentException(type);
        }
        return new Text();
    }

    public void send(Message message) throws IOException {
        byte[] payload = ((TextMessage) message).getPayloadText().getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[payload.length + 1];
        System.arraycopy(payload, 0, data, 1, payload.length);
        socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), port(message.getAddress())));
    }

    public Message receive() throws IOException {
        synchronized (received) {
            while (received.isEmpty()) {
                if (socket.isClosed()) {
                    throw new IOException("connection closed");
                }
                try {
                    received.wait();
                } catch (InterruptedException e) {
                    throw new java.io.InterruptedIOException();
                }
            }
            Message message = (Message) received.elementAt(0);
            received.removeElementAt(0);
            return message;
        }
    }

    public void setMessageListener(MessageListener listener) {
        this.listener = listener;
    }

    public void close() {
        socket.close();
        synchronized (received) {
            received.notifyAll();
        }
    }

    public void run() {
        byte[] buffer = new byte[65536];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            if (packet.getLength() == 0) {
                continue;
            }
            byte[] payload = new byte[packet.getLength() - 1];
            System.arraycopy(buffer, 1, payload, 0, payload.length);
            Sms message;
            if (buffer[0] == 1) {
                message = new Binary(payload);
            } else {
                message = new Text();
                ((Text) message).text = new String(payload, StandardCharsets.UTF_8);
            }
            message.address = PREFIX + "127.0.0.1:" + packet.getPort();
            synchronized (received) {
                received.addElement(message);
                received.notifyAll();
            }
            final MessageListener current = listener;
            if (current != null) {
                new Thread() {
                    public void run() {
                        current.notifyIncomingMessage(Connection.this);
                    }
                }.start();
            }
        }
    }

    private static class Sms implements Message {

        String address;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    private static final class Text extends Sms implements TextMessage {

        String text;

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }

    private static final class Binary extends Sms implements BinaryMessage {

        private final byte[] data;

        Binary(byte[] data) {
            this.data = data;
        }

        public byte[] getPayloadData() {
            return data;
        }
    }
}
