package app.editor;

import emo.system.ErrorLog;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;

/**
 * Makes objects of classes named by string (dialogs, parts made by plug-ins, stored objects by
 * their type names) with the constructor that takes the arguments given. A class that is not
 * there gives null.
 */
public class DialogFactory {
    public static Object newInstance(String className, Object... args) {
        Class<?> c;
        try {
            c = Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
        for (Constructor<?> k : c.getConstructors()) {
            if (fits(k.getParameterTypes(), args)) {
                try {
                    return k.newInstance(args);
                } catch (Exception e) {
                    ErrorLog.log(e);
                    return null;
                }
            }
        }
        return null;
    }

    /** The same as newInstance: a dialog or part of the class, made for the arguments. */
    public static Object create(String className, Object... args) {
        return newInstance(className, args);
    }

    /** A dialog of the class, made for the owner and arguments given. */
    public static Object createDialog(String className, Object... args) {
        return newInstance(className, args);
    }

    /** An object of the class made for the window. */
    public static Object newInstanceFor(String className, Object app) {
        return newInstance(className, app);
    }

    /** An array of the class with the length given; null when the class is not there. */
    public static Object[] newArray(String className, int length) {
        try {
            return (Object[]) Array.newInstance(Class.forName(className), length);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i].isPrimitive() ? box(types[i]) : types[i];
            if (args[i] != null ? !t.isInstance(args[i]) : types[i].isPrimitive()) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> p) {
        return Array.get(Array.newInstance(p, 1), 0).getClass();
    }
}
