package engine.wp.link;

/**
 * A hyperlink: where it goes (an address and a place within it, or a mail address with a
 * subject), the text shown and its tip.
 */
public class HyperlinkItem implements Cloneable {
    public static final int WEB = 0;
    public static final int FILE = 1;
    public static final int MAIL = 2;
    private String address;
    private String subAddress;
    private String emailSubject;
    private String screenTip;
    private String textToDisplay;
    private int type;
    private Object range;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSubAddress() {
        return subAddress;
    }

    public void setSubAddress(String subAddress) {
        this.subAddress = subAddress;
    }

    public String getEmailSubject() {
        return emailSubject;
    }

    public void setEmailSubject(String emailSubject) {
        this.emailSubject = emailSubject;
    }

    public String getScreenTip() {
        return screenTip;
    }

    public void setScreenTip(String screenTip) {
        this.screenTip = screenTip;
    }

    public String getTextToDisplay() {
        return textToDisplay;
    }

    public void setTextToDisplay(String textToDisplay) {
        this.textToDisplay = textToDisplay;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The text range the link covers, as the API that found it hands it on. */
    public Object getRange() {
        return range;
    }

    public void setRange(Object range) {
        this.range = range;
    }

    @Override
    public HyperlinkItem clone() {
        try {
            return (HyperlinkItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
