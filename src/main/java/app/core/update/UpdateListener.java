/*
 * Runs a background thread that listens for UDP datagrams on a fixed loopback port and records an
 * update descriptor URL carried in them into update.ini under the Upgrade folder. startListener
 * creates and starts a listener only when none is registered in instance, and closeSocket clears
 * that field so a later call can start another. Each datagram beginning with the expected prefix
 * is handled by handleUpdatePacket, which replaces or appends the xmlfileurl line, answers the
 * sender with a status reply, and then sends the stop marker to its own port. run ends on
 * receiving that marker and closes the socket.
 */
package app.core.update;

import emo.system.SystemLog;
import emo.system.SystemPaths;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.ArrayList;

public class UpdateListener extends Thread {
    private static final int port = 32437;
    private static final int bufferSize = 512;
    private byte[] stopBytes;
    /**
     * Binding happens in the field initializer, so the constructor throws SocketException when the
     * port is taken and startListener then returns without a listener.
     */
    private DatagramSocket socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
    private DatagramPacket packet;
    private static UpdateListener instance = null;

    public static void startListener() {
        if (instance == null) {
            try {
                instance = new UpdateListener();
            } catch (SocketException e1) {
                instance = null;
                return;
            }
            instance.start();
        }
    }

    private UpdateListener() throws SocketException {
        byte[] buffer = new byte[bufferSize];
        // One packet and its 512-byte buffer are reused for every receive; the socket drops any
        // bytes of a longer datagram that do not fit.
        packet = new DatagramPacket(buffer, buffer.length);
        stopBytes = "stop".getBytes();
    }

    private void handleUpdatePacket(DatagramPacket packet) {
        try {
            // Only the bytes actually received are decoded, using the packet's offset and length
            // rather than the whole buffer.
            String data = new String(packet.getData(), packet.getOffset(), packet.getLength(), "utf-8");
            if (!data.startsWith("yozoUpdate!", 0)) {
                return;
            }
            // 11 is the length of the prefix checked above, so the remainder is the URL.
            String xmlUrl = data.substring(11);
            String iniPath = SystemPaths.getPath(7) + File.separator + "Upgrade" + File.separator + "update.ini";
            BufferedReader reader = new BufferedReader(new FileReader(iniPath));
            ArrayList<String> lines = new ArrayList<String>();
            boolean urlFound = false;
            boolean urlWritten = false;
            String line;
            while ((line = reader.readLine()) != null) {
                // If the URL after the first '=' already matches (ignoring case), reading stops
                // and nothing is written, so the partly filled list is never used.
                if (line.indexOf("xmlfileurl=", 0) != -1) {
                    if (line.substring(line.indexOf('=') + 1).equalsIgnoreCase(xmlUrl)) {
                        urlFound = true;
                        break;
                    }
                    line = "xmlfileurl=" + xmlUrl;
                    urlWritten = true;
                }
                lines.add(line);
            }
            reader.close();
            if (urlFound) {
                // The reply ending in 2 tells the sender the URL was already present.
                byte[] reply = "yozo!2".getBytes();
                InetSocketAddress target = new InetSocketAddress(packet.getAddress(), packet.getPort());
                DatagramPacket replyPacket = new DatagramPacket(reply, reply.length, target);
                socket.send(replyPacket);
                sendStopSignal();
                return;
            }
            // No line carried the key, so a new one goes at the end.
            if (!urlWritten) {
                lines.add("xmlfileurl=" + xmlUrl);
            }
            BufferedWriter writer = new BufferedWriter(new FileWriter(iniPath));
            // Separators go between lines only; with three lines lineCount is 2, two separators
            // are written and the file ends without one.
            int lineCount = lines.size() - 1;
            int index = 0;
            String separator = System.getProperty("line.separator");
            for (String outputLine : lines) {
                writer.write(outputLine);
                if (index == lineCount) {
                    break;
                }
                writer.write(separator);
                index++;
            }
            writer.close();
            // The reply ending in 1 tells the sender the file was rewritten.
            byte[] reply = "yozo!1".getBytes();
            InetSocketAddress target = new InetSocketAddress(packet.getAddress(), packet.getPort());
            DatagramPacket replyPacket = new DatagramPacket(reply, reply.length, target);
            socket.send(replyPacket);
            // After one handled update the listener stops itself through its own stop marker.
            sendStopSignal();
            return;
        } catch (UnsupportedEncodingException e1) {
            SystemLog.log("Failed, packet encoding isn't utf-8.");
        } catch (IOException e2) {
            SystemLog.log("Failed, when update listen socket send feedback packet.");
        }
    }

    @Override
    public void run() {
        while (true) {
            try {
                socket.receive(packet);
            } catch (IOException e) {
                SystemLog.log("Failed, when update listen socket receive packet.");
            }
            if (isStopPacket(packet)) {
                closeSocket();
                return;
            }
            handleUpdatePacket(packet);
        }
    }

    /**
     * Compares the first four bytes of the shared receive buffer with the bytes of "stop".
     */
    private boolean isStopPacket(DatagramPacket packet) {
        byte[] data = packet.getData();
        for (int i = 0; i < 4; i++) {
            if (data[i] != stopBytes[i]) {
                return false;
            }
        }
        return true;
    }

    // sends the stop marker to this listener's own port on the local host
    public void sendStopSignal() {
        // Sent over the listener's own socket to its own loopback port, so run receives it and
        // shuts down.
        DatagramPacket stopPacket = new DatagramPacket(stopBytes, 4, InetAddress.getLoopbackAddress(), port);
        try {
            socket.send(stopPacket);
        } catch (IOException e) {
            SystemLog.log("Failed, when update listen socket send packet.");
        }
    }

    /**
     * Clearing instance lets startListener create a new listener afterwards.
     */
    private void closeSocket() {
        socket.close();
        socket = null;
        packet = null;
        stopBytes = null;
        instance = null;
    }
}
