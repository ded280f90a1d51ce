/*
 * Routes shell and command-line requests to application windows, and wraps native helpers for
 * process checks, exit messages and splash windows. openSelectedFile first asks getAppMainControl
 * to find or start a window from the start flag in the first argument. It waits until that window
 * is no longer busy, then queues a copy of the arguments so run handles them on the Swing event
 * thread. run sends '?'-delimited flags to the window as commands, prints for "/p", and otherwise
 * opens the named files; isFromQuickQuit is shared with closeShell.
 */
package emo.system;

import app.editor.ShapeUtil;
import emo.doors.DocumentContext;
import emo.ebeans.UIConstants;
import emo.enative.ENativeMethods;
import emo.file.print.PrintUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.InputStream;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * Shell相关的控制类
 */
public class ShellMethods implements Runnable {

    /**
     * Arguments and target window for one queued run, set by openSelectedFile before invokeLater.
     */
    private String[] name;
    private AppWindow mainControl;
        /**
         * Native welcome window handle; zero means there is none, and closeSplash then skips the
         * native close.
         */
        private static int hWelcomeWnd;

        private static String cpuFreq;

    private static JWindow startWindow = null;
    /**
     * True only while run handles a "?0?" command, so closeShell sends no exit message during it.
     */
    private static boolean isFromQuickQuit;
    private static boolean isMainFrameShow;

        public static int mutexHandle, mailsoltHandle;
        static KeyEvent informSpotEvent = null;
    private static KeyEvent informResetXICEvent = null;

    public static void openSelectedFile( String[] name ) {
	// getAppMainControl may clear name[0], or replace it with the file path when it returns an
	// existing window. A null window together with a cleared first argument means the request is
	// already fully handled.
	AppWindow mainControl = getAppMainControl( name );
        if( mainControl == null && name[0] == null )
            return;

        // No matching window but the arguments are left as given, so the default window is used.
        if( mainControl == null )
            mainControl = AppWindow.getInstance(null);
        if ( AppWindow.staticReady || ShapeUtil.suspended)
            return;

        // Polls every 500 ms until the focus manager is not dumb and state bit 0x10000 is clear,
        // blocking the calling thread until then.
        while( mainControl.focusManager.dumb || ( mainControl.stateFlags & 0x10000 ) != 0 ) {
            try {
                Thread.sleep( 500 );
            } catch (Exception e) {
            }
        }

        // 如果不是退出以及创建主文档的命令，则关闭锁屏WIDNOW
        if ( name == null || name[0].length() != 3 || name[0].charAt( 0 ) != '?' || name[0].charAt( 2 ) != '?' ) {
            mainControl.stopControlSystem();
        }

        ShellMethods p = new ShellMethods();
        // The clone means the queued run sees the arguments as they are now, not any later changes
        // by the caller.
        p.name = name.clone();
        p.mainControl = mainControl;

        SwingUtilities.invokeLater(p);
    }

    public void run() {
        if( mainControl == null )
            mainControl = AppWindow.getInstance(null);

        // Flags with '?' at positions 0 and 2 go to the window as commands rather than being
        // opened as files.
        if( name[0].charAt( 0 ) == '?' && name[0].charAt( 2 ) == '?' ) {
            if( name[0].equals( "?0?" ) )
                isFromQuickQuit = true;

            MenuItemHandle mainFrame = mainControl.getCurrentDocument();

            DocumentContext ic = mainFrame != null ? mainFrame.document : null;
            // The command runs when there is no document context, when it is "?2?", or when
            // nothing is selected.
            if( ic == null | name[0].equals("?2?") || ic.getSelectionCount() == 0 ){
                mainControl.handleCommand( name[0] );
            }
            // Reset right after the command so that later closeShell calls send their exit message
            // again.
            isFromQuickQuit = false;
            return;
        }

        // "/p" followed by a path prints that file instead of opening it.
        if( name.length > 1 && name[0].equalsIgnoreCase( "/p" ) ) {
            PrintUtil.print( mainControl, name[1], false );
            return;
        }

        // Files are not opened while a dialog is up or while view item 511 is disabled.
        if( mainControl.focusManager.isInDialog() || !mainControl.getViewManager().isEnabled( 511 ) )
            return;

        mainControl.controlSystem.openCommandLineFiles(name);
    }

    /**
     * 处理多开
     * 如果已启动一个同类的Ap,指定Ap打开文件, 否则创建新的Ap
     * 如果指定的应用执行程序没有打开文件参数, 只退出一个同类的Ap
     */
    private static AppWindow getAppMainControl( String[] cmd ) {
        // The first argument is split on commas: the first token picks the window type and mail
        // slot name, and a second token is the file to open. For example "?4?,a.doc" gives type 1
        // and file a.doc. Unknown flags return null and leave cmd untouched.
        int type = 99;
        String mailsoltName = null;
        String flag = cmd[0];
        String[] ret = flag.split(",");
        String startFlag = ret[0];
        if ("?3?".equals(startFlag)) {
            type = 0;
            mailsoltName = "SSMailSlot";
        } else if ("?4?".equals(startFlag)) {
            type = 1;
            mailsoltName = "WPMailSlot";
        } else if ("?5?".equals(startFlag)) {
            type = 2;
            mailsoltName = "PGMailSlot";
        } else if ("?1?".equals(startFlag)) {
            type = -1;
            mailsoltName = "YozosoftMailSlot";
            // A bare "?1?" is doubled so it counts as an open request whose file is the flag
            // itself, which run then treats as a command.
            if (ret.length == 1) {
                ret = new String[]{startFlag, startFlag};
            }
        } else {
            return null;
        }

        // closeShell later reads this property back when choosing a mail slot.
        System.setProperty( "yozo.run.mode", String.valueOf(type) );
        ENativeMethods.sendMsgToShell( type, "?closeSpalsh?", mailsoltName );      // 关闭启动封面
        boolean isOpenFile = ret.length > 1;
        // Cleared here and set again only when an existing window must open the file, so
        // openSelectedFile can tell that a request was handled.
        cmd[0] = null;
        AppWindow checkAP = AppWindow.findByType(type);
        if (checkAP != null) {
            // A type -1 window that exists but is hidden has its shell started again before use.
            if ((type == -1) && !checkAP.frame.isVisible()) {//office 后台已退出后重新启动
                checkAP.startShell();
            }
            if( isOpenFile ) {
                cmd[0] = ret[1];
                return checkAP;
            } else {
                // With no file to open, the existing window is told to stop its control system and
                // nothing else happens.
                checkAP.stopControlSystem();
                return null;
            }
        } else {
            // No window of this type exists yet, so one is started with the file or the flag and
            // its shell is started. Returning null with cmd[0] cleared ends openSelectedFile.
            if (isOpenFile) {
                ControlSystem.start(new String[]{ret[1]});
            } else {
                ControlSystem.start(new String[]{startFlag});
            }
            AppWindow ap = AppWindow.findByType(type);
            ap.startShell();
            return null;
        }
    }

    /**
     * 判断指定的进程ENativeMethods.isProgramRun
     */
    public static boolean isProgramRun( String program ) {
        // On OS 0 both the ".exe" and ".ex" names are tried, OS 1 uses pgrep, and any other OS
        // reports false.
        if( UIConstants.OS == 0 ) {
            if( ENativeMethods.isProgramRun( program + ".exe" ) )
                return true;
            if( ENativeMethods.isProgramRun( program + ".ex" ) )
                return true;
        } else
            if( UIConstants.OS == 1 )
                return isLinuxProgramRun( program );

        return false;
    }

    /**
     * linux下判断应用程序的运行情况
     */
    private static boolean isLinuxProgramRun( int type ) {

        // Each known type maps to one binary name for pgrep.
        String program = null, str_result = null;
        switch( type ) {
        case 0:
            program = "Yozo_calc.bin";
            break;
        case 1:
            program = "Yozo_writer.bin";
            break;
        case 2:
            program = "Yozo_impress.bin";
            break;
        case 3:
            program = "Yozo_pdf.bin";
            break;
        case 99:
            program = "Yozo_Office.bin";
            break;
        }

        // java 代码执行shell脚本
        try {
            // Only the first 128 bytes of pgrep output are read, which is enough to see whether
            // any process id was printed.
            byte[] b = new byte[128];      //读取缓存
            Runtime rt = Runtime.getRuntime();
            Process p = rt.exec("pgrep -f " + program);
            InputStream is = p.getInputStream();
            try {
                is.read( b );
            } finally {
                is.close();
                p.getErrorStream().close();
                p.getOutputStream().close();
            }
            str_result = new String( b );
        } catch( Exception e ) {
            return false;
        }

        // The buffer starts zeroed, so a first code point of 0 means pgrep printed nothing; any
        // exception above also counts as not running.
        if( str_result != null && str_result.codePointAt( 0 ) != 0 )   //读取的进程编号
            return true;

        return false;
    }

    /**
     * Linux下根据进程名判断是否在运行
     */
    private static boolean isLinuxProgramRun( String program ) {

        String str_result = null;

        // java 代码执行shell脚本
        try {
            byte[] b = new byte[128];      //读取缓存
            Runtime rt = Runtime.getRuntime();
            Process p = rt.exec( "pgrep -f " + program );
            InputStream in = p.getInputStream();
            try {
                in.read( b );
            } finally {
                in.close();
                p.getErrorStream().close();
                p.getOutputStream().close();
            }
            str_result = new String( b );
        } catch( Exception e ) {
            return false;
        }

        // Same check as the type overload: a nonzero first byte means at least one matching
        // process id was printed.
        if( str_result != null && str_result.codePointAt( 0 ) != 0 )
            return true;

        return false;
    }

    public static boolean isEIOfficeRuning() {
        if( UIConstants.OS == 0 )
            return ENativeMethods.isProgramRun( "Yozo_Office.exe" );
        if( UIConstants.OS == 1 )
            return isLinuxProgramRun( "Yozo_Office.bin" );

        // Operating systems other than 0 and 1 report true.
        return true;
    }

    public static boolean isYozoOfficeRuning( int type ) {
        if( UIConstants.OS == 0 )
            return ENativeMethods.isYozoOfficeRuning( type );
        if( UIConstants.OS == 1 ) {
            return isLinuxProgramRun( type );
        }

        return true;
    }

    //关闭当前应用程序
    public static boolean closeShell( AppWindow currentMainControl ) {
        // While a "?0?" command is being handled, no exit message is sent and true is returned.
        if( !isFromQuickQuit ) {
            int type = currentMainControl.appType;
            // Each app type sends "?exit?" to its own mail slot; any other type chooses its slot
            // by whether the run mode property equals "pdf".
            switch( type ) {
            case 0:
                return ENativeMethods.sendMsgToShell( type, "?exit?", "SSMailSlot" );
            case 1:
                return ENativeMethods.sendMsgToShell( type, "?exit?", "WPMailSlot" );
            case 2:
                return ENativeMethods.sendMsgToShell( type, "?exit?", "PGMailSlot" );
            case -1:
                return ENativeMethods.sendMsgToShell( type, "?exit?", "YozosoftMailSlot" );
            default:
                if (System.getProperty("yozo.run.mode").compareTo("pdf") == 0) {
                    return ENativeMethods.sendMsgToShell( type, "?exit?", "PDFMailSlot" );
                } else {
                    return ENativeMethods.sendMsgToShell( type, "?exit?", "YozosoftMailSlot" );
                }
            }
        }
        return true;
    }

    public static boolean closeEIOFileConvert() {
        return ENativeMethods.sendMsgToShell( AppWindow.getInstance(null).appType, "?exit?", "FileConvertMailSlot" );
    }

    private static void showSplash( String prg ) {
        Image image = Toolkit.getDefaultToolkit().getImage( prg );
        if( image == null )
            return;

        JLabel lb_splash = new JLabel( new ImageIcon(image) );
        if( lb_splash == null )
            return;

        // The splash is centred on screen at the image's preferred size, then the thread sleeps
        // 100 ms.
        Dimension imagesize = lb_splash.getPreferredSize();
        startWindow = new JWindow();
        startWindow.getContentPane().add(lb_splash);
        Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
        startWindow.setBounds((screensize.width-imagesize.width)/2, (screensize.height-imagesize.height)/2,
                imagesize.width, imagesize.height);

        startWindow.setVisible(true);
        // 延迟一小段时间
        try {
            Thread.sleep(100);
        } catch (Exception ex) {
        }
    }

    public static void closeSplash() {
        // Marks the main frame as shown, then closes both the Swing splash and the native welcome
        // window if either is present.
        isMainFrameShow = true;
        if( startWindow != null ) {
            startWindow.dispose();
            startWindow = null;
        }

        if( hWelcomeWnd != 0 )
            ENativeMethods.closeStartImageWin( hWelcomeWnd );
    }

    public static String getCpuFreq() {
        // Returns the first run of digits and dots in the stored text, so " 2.40 GHz" gives
        // "2.40", and returns null when there is no such run.
        if( cpuFreq == null )
            return null;

        if (cpuFreq.contains(" ")) {
            // The trimmed text is written back to the cached field.
            cpuFreq = cpuFreq.trim();
        }
        int len = cpuFreq.length();
        char ch;
        int pos = 0;
        boolean found = false;
        for( int i = 0; i < len; i++ ) {
            ch = cpuFreq.charAt( i );
            if( ('0' <= ch && ch <= '9') || ch == '.' ) {
                if( !found ) {
                    found = true;
                    pos = i;
                }
            } else if( found )
                return cpuFreq.substring( pos, i );
        }
        if( !found )
            return null;
        else
            return cpuFreq.substring( pos, len );
    }

    public static void enableInputMethods( Component base, boolean enable ) {
        // Input methods are left unchanged on OS 1.
        if( UIConstants.OS != 1 )
            base.enableInputMethods( enable );
    }

    public static void postICEvent( Component base, int id ) {
        // Id 1 queues a spot event (key event id 2000) for later dispatch, and only on OS 1 with
        // an input context. Any other id sends a reset event (id 2001) to the input context at
        // once. Both events are created once and keep the first component as their source.
        if( id == 1 ) {
            if( UIConstants.OS != 1
                    || base == null || base.getInputContext() == null )
                return;
            if( informSpotEvent == null )
                informSpotEvent = new KeyEvent( base, 2000, 0, 0,
                        0, '\0' );
            SwingUtilities.invokeLater(new SpotEventDispatcher(base));
        } else {
            if( informResetXICEvent == null )
                informResetXICEvent = new KeyEvent( base, 2001, 0, 0,
                        0, '\0' );
            base.getInputContext().dispatchEvent( informResetXICEvent );
        }
    }

}
