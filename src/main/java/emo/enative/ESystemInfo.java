/*
 * Loads the ESystemInfo native library for the reported OS type and declares its hardware and
 * system queries. OS type 1 loads the dll from the library home when it exists and otherwise by
 * name from the library path, ignoring a link failure; OS type 2 loads the .so only when it exists
 * there; any other type loads nothing.
 */
package emo.enative;

import java.io.File;

public class ESystemInfo {

    static {
        String libDir = ENativeMethods.getLibHome();
        if (ENativeMethods.getOSType() == 1) {
            try {
                String path = libDir.concat("/ESystemInfo.dll");
                File dllFile = new File(path);
                if (dllFile.exists()) {
                    System.load(path);
                } else {
                    System.loadLibrary("ESystemInfo");
                }

            } catch (UnsatisfiedLinkError err) {
            }
        }else if(ENativeMethods.getOSType() == 2){
            String path = libDir.concat("/ESystemInfo." + "so");
            File soFile = new File(path);
            if (soFile.exists()) {
                System.load(path);
            }
        }
    }

    /**
     * With no library loaded, each native method throws UnsatisfiedLinkError when called.
     */
    public static native String getCPUID();

    public static native String getNETMAC();

    public static native String getHDID();

    public static native String getBIOSID();

    protected static native int getClipWinType(int format);

    protected static native int getYozoCount();

    protected static native String[] getHWaddr();

    protected static native void enableFullScreen();
}
