package app.print.header;

import emo.ebeans.UIConstants;

/**
 * Constant definitions for print header use.
 */
public interface PrintHeaderConstants {

    /**
     * 215 when UIConstants.OS is 1, else 195; VALUE_2 likewise adds 20 in that case.
     */
    int VALUE_1 = (UIConstants.OS == 1)? 215 : 195;

    int VALUE_2 = (UIConstants.OS == 1)? 440 : 420;

    /** Width from the label's character count, 12 per character plus 8. */
    int VALUE_3 = "标志位于第一行(L)".length() * 12 + 8;

    String VALUE_4 = "East";

    int VALUE_5 = 2;
}
