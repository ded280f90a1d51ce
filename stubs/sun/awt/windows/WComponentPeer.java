package sun.awt.windows;

/**
 * Stand-in for the Windows toolkit's component peer, which this JDK does not have off Windows. No
 * peer here is one, so the code that asks for a native window handle finds none.
 */
public interface WComponentPeer {

    long getHWnd();
}
