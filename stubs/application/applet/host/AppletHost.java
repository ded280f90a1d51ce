/*
 * Stand-in for the applet's host: a browser's Java plug-in, which doesn't exist here. It does the
 * host's part and no more: it puts the applet in a window, starts it, waits until the office is
 * loaded, then calls the applet's public methods named on the command line, one argument each, as
 * "name" or "name=value,value", and prints what each returns.
 */
package application.applet.host;

import application.applet.BaseApplet;

import java.lang.reflect.Method;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class AppletHost {

    public static void main(String[] args) throws Exception {
        final BaseApplet applet = new BaseApplet();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JFrame frame = new JFrame("Applet host");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.getContentPane().add(applet);
                frame.setSize(1024, 720);
                frame.setVisible(true);
                applet.init();
                applet.start();
            }
        });
        while (applet.getApplication() == null) {
            Thread.sleep(100);
        }
        settle();
        for (int i = 0; i < args.length; i++) {
            String name = args[i];
            String[] values = new String[0];
            int eq = name.indexOf('=');
            if (eq >= 0) {
                values = name.substring(eq + 1).split(",", -1);
                name = name.substring(0, eq);
            }
            Object result = call(applet, name, values);
            settle();
            System.out.println(name + " -> " + result);
        }
    }

    /**
     * Lets the work the applet handed to its threads and to the event thread finish.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            Thread.sleep(300);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                }
            });
        }
    }

    static Object call(BaseApplet applet, String name, String[] values) throws Exception {
        Method[] methods = BaseApplet.class.getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method m = methods[i];
            Class[] types = m.getParameterTypes();
            if (!m.getName().equals(name) || types.length != values.length) {
                continue;
            }
            Object[] params = new Object[types.length];
            try {
                for (int p = 0; p < types.length; p++) {
                    params[p] = types[p] == int.class ? (Object) Integer.valueOf(values[p])
                            : types[p] == boolean.class ? (Object) Boolean.valueOf(values[p]) : values[p];
                }
            } catch (NumberFormatException e) {
                continue;
            }
            return m.invoke(applet, params);
        }
        throw new NoSuchMethodException(name);
    }
}
