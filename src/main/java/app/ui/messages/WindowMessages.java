/*
 * Four integer constants, implicitly public static final and inlined into users.
 */
package app.ui.messages;

public interface WindowMessages {
    int messageA = 256;
    int messageB = 257;
    int messageC = 272;
    int messageD = 273;
}
