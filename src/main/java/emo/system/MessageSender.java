/*
 * Thread that sends its text once through the shared NetClient, using the owner's context.
 */
package emo.system;

import emo.net.web.NetClient;

class MessageSender extends Thread {

	String text;
	final ControlSystem owner;
	
    public MessageSender(ControlSystem system, String text) {
		this.owner = system;
        this.text = text;
    }

    public void run() {
        NetClient.getInstance().send(owner.context, text);
    }
}
