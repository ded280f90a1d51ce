/*
 * Exposes the main control's keyboard bindings as a 1-based collection. add splits a Word-style
 * key code into a base key and modifier flags, registers them, and sets the command through its
 * two mapped ids. Lookups by key go through Application.findKey. Every KeyBinding returned here
 * has the application as parent.
 */
package vba.word;

import engine.wp.keys.KeyBindingCollection;
import engine.wp.keys.KeyBindingItem;

import vba.office.OfficeBaseImpl;

public class KeyBindings extends OfficeBaseImpl {

    private KeyBindingCollection mKeyBindings;

    public KeyBindings(Application app, Object parent) {
        super(app, parent);
        this.mKeyBindings = app.getMainControl().getKeyboardSettings().getKeyBindings();
    }

    /**
     * 只读。返回键盘自定义的上下文。
     */
    public Object getContext() {
        //因为现在还没有对context进行封装，而context暂时只有main一个，那么就直接返回相当于那个main对象。
        return getApplication();
    }

    /**
     * 只读。返回键绑定的个数。
     */
    public int getCount() {
        return mKeyBindings.getCount();
    }

    /**
     * 该方法用来添加KeyBinding对象。
     * @param KeyCategory 键类别
     * @param Command 命令
     * @param KeyCode 包含修饰键的 Word 键码
     * @param KeyCode2 第二个键码
     * @param CommandParameter 命令参数
     * @return KeyBinding 对象
     */


    public KeyBinding add(int KeyCategory, String Command, int KeyCode, int KeyCode2, String CommandParameter) {
        int skey = KeyCode;

        int md = 0;         //预置为无修改
        int ca, sa, aa;
        ca=0;
        sa=0;
        aa=0;
        // Codes up to 255 carry no modifiers and go through with md 0.
        if (skey>255) {     // 可能为组合键..
            // The thresholds are checked from largest to smallest. For 1601: above 1024 sets flag
            // 8 and leaves 577, above 512 sets flag 2 and leaves 65, and 65 is not above 256, so
            // the result is key 65 with md 10.
            if (skey >1024)  {
                ca = 8;
                skey = skey - 1024;
            }
            if (skey > 512) {
                sa= 2;
                skey = skey - 512;
            }
            if (skey> 256) {
                aa = 1;
                skey = skey - 256;
            }
        }

        // The flags 8, 2 and 1 are the same bits KeyBinding.getKeyCode reads back.
        md = ca + sa + aa;  //新的得到值.
        KeyBindingItem key = mKeyBindings.add(skey, md);
        Application oapp = (Application) getApplication();

        if (key != null)
        {
            // The command name is mapped to a pair of ids, and the first and second ids are set on
            // the new item.
            int[] newid = WPUtil.getIDMs2Yozo(Command);
            key.setCommand(newid[0],newid[1]);
            return (new KeyBinding(oapp, oapp, key));
        }

        // When the collection declines to add the key, null is returned and no command is set.
        return (null);
    }

    /**
     * 清除所有键绑定。
     */
    public void clearAll() {
       mKeyBindings.clearAll();
    }

    /**
     * 返回单个 KeyBinding 对象，索引从 1 开始。
     */
    public KeyBinding item(int Index) {
        if ( Index < 1)
        {
            return null;
        }else
        {
            KeyBindingItem[] items = mKeyBindings.getKeyBindings();
            if ( items == null || Index > items.length )
            {
                return  null;
            }else
            {
                // A 1-based Index maps to array slot Index - 1; indexes below 1 or past the end
                // return null.
                return new KeyBinding((Application)getApplication(),getApplication(),items[Index - 1]);
            }
        }
    }

    /**
     * 获得键码为KeyCode，类型为keyCode2的键绑定，如果没找到返回null。
     */
    public KeyBinding Key(int KeyCode, int KeyCode2) {
        return ((Application)getApplication()).findKey( KeyCode, KeyCode2);
    }
}
