package app.office.text;

/**
 * The settings of the text application that its dialogs read: the background option says what a
 * page background applies to (0 the current page's section, 1 every page).
 */
public class TextSettings {
    private int option;

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }
}
