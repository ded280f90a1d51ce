/*
 * Wraps one engine key binding item for macros, delegating command, category, key text, protection
 * and actions to it. getKeyCode turns the item's separate modifier flags into one Word-style code.
 * Context is the application itself, and the command parameter and second key code are fixed
 * values.
 */
package vba.word;

import engine.wp.keys.KeyBindingItem;

import vba.office.OfficeBaseImpl;

public class KeyBinding extends OfficeBaseImpl {

    private KeyBindingItem mKeyBinding ;

    public KeyBinding(Application app, Object parent, KeyBindingItem keybinding)
    {
        super(app, parent);
        this.mKeyBinding = keybinding;
    }

    /**
     * 只读。表示键组合指定的要运行的命令。
     */
    public String getCommand() {
        return mKeyBinding.getCommand();
    }

    /**
     * 始终返回空字符串。
     */
    public String getCommandParameter() {
        return "";
    }

    /**
     * 只读。返回键组合所在的上下文。
     */
    public Object getContext() {
        //这里对应返回的是main对象
        return getApplication();
    }

    /**
     * 只读。表示一个 WdKeyCategory 常量。
     */
    public int getKeyCategory() {
        return mKeyBinding.getKeyCategory();
    }

    /**
     * 只读。返回包含修饰键的 Word 键码。
     */
    public int getKeyCode() {
        int keyCode= mKeyBinding.getKeyCode();

        //这里以下将调用的结果还原为word的key取值范围.注意这仅仅是keyCode...
        int modifiers = mKeyBinding.getModifiers();
        // Modifier bits map to offsets: 8 adds 1024, 2 adds 512 and 1 adds 256. A key code of 65
        // with modifiers 10 returns 65 + 1024 + 512 = 1601.
        if ((modifiers & 8) != 0 ) keyCode = keyCode + 1024; //Ctrls
        if ((modifiers & 2) != 0)  keyCode = keyCode + 512;  //Shifts
        if ((modifiers & 1) != 0)  keyCode = keyCode + 256;  //Alts

        return keyCode;
    }

    /**
     * 始终返回 0。
     */
    public int getKeyCode2() {
        // No second key is tracked, so this is 0 for every binding.
        return 0;
    }


    /**
     * 只读，**String** 类型的数据。键组合的文字表示。
     */
    public String getKeyString() {
        return mKeyBinding.getKeyString();
    }

    /**
     * 只读，**Boolean** 类型的数据。键组合是否受保护。
     */
    public boolean getProtected() {
        return  mKeyBinding.isProtected();
    }

    /**
     * 从键盘映射中删除该键组合。
     */
    public void clear() {
        mKeyBinding.clear();
    }

    /**
     * 禁用该键组合。
     */
    public void disable() {
        mKeyBinding.disable();
    }

    /**
     * 执行指定关键绑定的命令。
     */
    public void execute() {
        mKeyBinding.execute();
    }

    /**
     * 未实现。
     */
    public void rebind(int KeyCode, String KeyCategory, String Command) {
    }
}
