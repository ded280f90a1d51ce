/*
 * Lists the keys bound to one command. getCount, item and Key each map the command name to its two
 * ids and ask the accelerator manager for that command's keys. The manager answers with an int
 * array, and each entry packs the key code in its low 8 bits and modifier flags in bits 8 to 11.
 * Those entries are turned into KeyAccelerator objects and then, through held, into the bindings
 * the application holds.
 */
package vba.word;

import app.menu2.KeyAccelerator;

import vba.office.OfficeBaseImpl;

public class KeysBoundTo extends OfficeBaseImpl {

    private String command;
    /**
     * Kept as passed and returned unchanged by getCommandParameter.
     */
    private Object commandParas;
    private int keyCategory;


    public KeysBoundTo(Application app, Object parent, String Command, Object commandParas, int keyCategory) {
        super(app, parent);
        this.command = Command;
        this.commandParas = commandParas;
        this.keyCategory = keyCategory;
    }

    /**
     * 返回命令字符串。
     */
    public String getCommand() {
        return this.command;
    }

    /**
     * 只读。返回命令参数。
     */
    public Object getCommandParameter() {
        return commandParas;
    }

    /**
     * 只读。返回键盘自定义的上下文。
     */
    public Object getContext() {
        return getApplication();
    }

    /**
     * 只读。返回绑定到该命令的键组合个数。
     */
    public int getCount() {
        Application oapp=(Application) getApplication();
        int[] newid = WPUtil.getIDMs2Yozo(command);

        // Any result other than an int array counts as no keys and gives 0.
        Object item =  oapp.getMainControl().acceleratorManager.getAccelearator(0, newid[0], newid[1], null, 1, 0);
        if (item instanceof int[]) {
            return ((int[])item).length;
        }
        else
        {
            return 0;
        }

    }

    /**
     * 只读。表示一个 WdKeyCategory 常量。
     */
    public int getKeyCategory() {
        return keyCategory;
    }

    /**
     * 返回绑定到该命令的第 Index 个键组合，索引超出范围时返回 null。
     */
    public KeyBinding item(int Index) {
        if (Index <1){
            return null;
        } else{
            Application oapp=(Application) getApplication();
            int[] newid = WPUtil.getIDMs2Yozo(this.command);
            Object item =  oapp.getMainControl().acceleratorManager.getAccelearator(0, newid[0], newid[1],
                                    null, 1, 0);
            KeyBinding kb = null;
            if (item instanceof int[]) {
                int[] keycd= ((int[])item);
                if (Index > keycd.length) {
                    return null;
                }else{
                     int keyInfo=keycd[Index - 1];
                     // With keyInfo 1601 (6 << 8 | 65), keyCode is 65 and keydArg is 6.
                     int keyCode=  ((keyInfo & 255));  // 获得键码
                     int keydArg= (((keyInfo >> 8) & 15));  //获得键的附加参数 2--shift 1--Alt 4---ctrl

                     // A set 4 bit is moved up to 8, the bit KeyBinding uses for Ctrl: 6 becomes
                     // 10, which reads back as 65 + 1024 + 512.
                     if ((keydArg & 4 ) >0) keydArg = keydArg + 4;
                     KeyAccelerator kba = new KeyAccelerator( keyCode,  keydArg ,1 , oapp.getMainControl())  ;

                     kb = held(oapp, kba);
                }
            }
            return  kb;
        }
    }

    /**
     * 返回键码为 KeyCode 的键组合，没找到时返回 null。
     */
    public KeyBinding Key(int KeyCode, int KeyCode2) {
        Application oapp=(Application) getApplication();
        int[] newid = WPUtil.getIDMs2Yozo(this.command);
        Object item =  oapp.getMainControl().acceleratorManager.getAccelearator(0, newid[0], newid[1],
                                                               null, 1, 0);
        KeyBinding kb = null;
        // The query drops its Ctrl, Shift and Alt offsets, so 1601 becomes 65 before matching.
        int v_keycode = KeyCode;
        // 去掉 Ctrl、Shift、Alt 修饰值
        if ( KeyCode > 255)        {
            if (v_keycode >1024) v_keycode = v_keycode - 1024;
            if (v_keycode > 512) v_keycode =v_keycode - 512;
            if (v_keycode> 256) v_keycode =v_keycode - 256;
        }
        if (item instanceof int[]) {
            int[] keycd= ((int[])item);
             for (int i = 0; i < keycd.length; i++) {
                       int keyInfo=keycd[i];
                       int keyCode=  ((keyInfo & 255));  // 获得键码
                       // Only the base key code is compared, so the first entry with that key wins
                       // whatever its modifiers.
                       if ( keyCode == v_keycode ){
                         int keydArg= (((keyInfo >> 8) & 15));  //获得键的附加参数 2--shift 1--Alt 4---ctrl
                         if ((keydArg & 4 ) >0) keydArg = keydArg + 4;

                         KeyAccelerator kba = new KeyAccelerator( keyCode,  keydArg ,1 , oapp.getMainControl())  ;

                         kb = held(oapp, kba);
                         break;
                       }
             }
        }
        return  kb;
    }

    /**
     * The key as the key bindings hold it, so that disabling or clearing it unbinds it from the
     * command; a key they don't hold stands alone.
     */
    private KeyBinding held(Application oapp, KeyAccelerator kba) {
        // The accelerator stands in as the binding item, and findKey is asked for its re-encoded
        // key code with 0 as the second code.
        KeyBinding kb = new KeyBinding(oapp, oapp.getKeyBindings(), kba);
        KeyBinding held = oapp.findKey(kb.getKeyCode(), 0);
        return held != null ? held : kb;
    }
}
