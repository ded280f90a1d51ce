/*
 * Runs a modal dialog where the user chooses where a summary goes (the top of the current document
 * or a new document) and how long it is, either as a sentence count or as a percentage of the
 * original. The caller's results list carries the input. Index 1 holds the maximum sentence count,
 * and indexes 2 and 3 hold count pairs for the summary and for the original. While the dialog is
 * open, each accepted length change goes to the DocumentController with codes 24 and 8; the list
 * that comes back replaces results and refreshes the summary line. On confirm, indexes 0 to 2 are
 * overwritten with position, mode and value, and the list is passed once to the controller with
 * codes 24 and 0.
 */
package app.summary.dialog;

import app.office.main.control.DocumentController;
import app.ui.button.StyleButton;
import app.ui.button.StylePainter;
import app.sheet.core.number.NumberParser;

import emo.commonkit.font.CommonFontMetrics;
import emo.commonkit.font.FontUtil;
import emo.ebeans.EButton;
import emo.ebeans.EButtonGroup;
import emo.ebeans.EButtonGroupListener;
import emo.ebeans.EComboBox;
import emo.ebeans.EDialog;
import emo.ebeans.ELabel;
import emo.ebeans.ERadioButton;
import emo.ebeans.ESpinner;
import emo.ebeans.ETextArea;
import emo.ebeans.ETitle;
import emo.ebeans.UIConstants;
import emo.system.AppWindow;
import emo.system.MessageBox;

import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The dialog is its own listener for buttons, button groups, the spinner and focus, so each
 * handler checks the event source before acting.
 */
public class AutoSummaryDialog extends EDialog
        implements ActionListener, EButtonGroupListener, ChangeListener, FocusListener {
    private static final long serialVersionUID = 1;
    /**
     * Shared with the caller: buildLayout reads the initial counts from it, refreshSummary
     * replaces it with the controller's returned list, and actionPerformed fills it with the
     * user's choice.
     */
    private List results;
    private DocumentController callback;
    /**
     * Static, so the value returned by init is kept across dialog instances and passed back in the
     * next time a dialog is built.
     */
    private static int savedState;
    private StylePainter uiStyle;
    private StyleButton[] positionButtons;
    private EButtonGroup positionGroup;
    private EButtonGroup lengthGroup;
    private ERadioButton sentenceRadio;
    private ERadioButton percentRadio;
    private ESpinner sentenceSpinner;
    private EComboBox percentCombo;
    private ETextArea summaryText;
    private ETextArea originalText;
    private String percentInput;
    /**
     * Last parsed percentage; it stays -1 until the percent text is parsed in actionPerformed or
     * refreshSummary.
     */
    private int percent = -1;
    /**
     * Percentage the summary line currently reflects. It starts at 10 to match the first combo
     * entry, so a percent refresh with 10 still showing skips the controller call.
     */
    private int lastPercent = 10;
    private String percentRange = "0".concat(" 和 ").concat("100");
    /**
     * Upper bound for the sentence count, read from results index 1 in buildLayout; it is -1 until
     * then.
     */
    private int maxSentences = -1;
    private int sentenceCount;
    /**
     * Set after the confirm callback. Once it is true, refreshes and length-mode switches return
     * at once and the callback is not sent again.
     */
    private boolean done;

    public AutoSummaryDialog(Frame frame, boolean modal, List results,
                              DocumentController callback, int height) {
        // buildLayout runs before show() because it reads results and must create every component
        // before the dialog becomes visible.
        super(frame, modal);
        setTitle("自动编写摘要");
        this.results = results;
        this.callback = callback;
        buildLayout();
        show();
    }

    private void buildLayout() {
        FontMetrics metrics = (CommonFontMetrics) FontUtil.getMetrics(UIConstants.FONT);
        int iconWidth = 48;
        int buttonHeight = 58;
        int margin = 16;
        int totalWidth = iconWidth + margin;
        int minWidth = 340;

        int radioTextWidth = metrics.stringWidth("自动创建一个新文档来放置摘要(R)");
        int calculatedWidth = totalWidth + radioTextWidth;
        // Width is the larger of 340 and the icon column plus its gap plus the longest option
        // label. For example, a 230-pixel label gives 48 + 16 + 230 = 294, so 340 is used.
        int dialogWidth = Math.max(minWidth, calculatedWidth);

        new ETextArea("文字处理已经检查过整篇文档，并选出了与主题有关的句子作为摘要。",
                panel, 0, 0, dialogWidth, 40);

        new ETitle("摘要类型", dialogWidth).added(panel, 0, 40);

        int y = 60;
        boolean charSpacing = "".length() > 0;
        int vPadding = 12;
        int itemSpacing = 6;

        if (uiStyle == null) {
            uiStyle = new StylePainter((byte) 5);
        }

        // Button index 0 places the summary at the top and index 1 in a new document. These match
        // the 0 and 1 written to results index 0 on confirm.
        positionButtons = new StyleButton[2];
        positionButtons[0] = new StyleButton('I', false, 0);
        positionButtons[1] = new StyleButton('R', true, 1);

        positionButtons[0].setUI(uiStyle);
        positionButtons[1].setUI(uiStyle);
        positionButtons[0].added(panel, 0, y, iconWidth, buttonHeight, this);

        ELabel positionLabel = new ELabel("将摘要置于文档上部(I)", 'i');
        int labelHeight = charSpacing ? 2 : 1;
        // Centers the label vertically in the 58-pixel button row. With one 20-pixel line, the
        // offset is (58 - 20) / 2 = 19.
        int labelY = y + (buttonHeight - labelHeight * 20) / 2;
        positionLabel.added(panel, iconWidth + margin, labelY);
        if (charSpacing) {
            new ELabel("").added(panel, iconWidth + margin, positionLabel.getY() + 14);
        }

        y = y + buttonHeight + itemSpacing;
        positionButtons[1].added(panel, 0, y, iconWidth, buttonHeight, this);

        ELabel autoLabel = new ELabel("自动创建一个新文档来放置摘要(R)", 'r');
        int autoLabelY = y + (buttonHeight - 20) / 2;
        autoLabel.added(panel, iconWidth + margin, autoLabelY);

        positionButtons[0].setDescription("将摘要置于文档上部(I)");
        positionButtons[1].setDescription("自动创建一个新文档来放置摘要(R)");
        positionGroup = new EButtonGroup(positionButtons, this, this);

        AppWindow win = AppWindow.getWindow(this);
        // When appType is above -1, the new-document option and its label are disabled and the top
        // position is forced.
        if (win.appType > -1) {
            positionButtons[1].setEnabled(false);
            autoLabel.setEnabled(false);
            positionGroup.setSelectIndex(0);
        }

        y = y + buttonHeight + vPadding;
        new ETitle("摘要长度", dialogWidth).added(panel, 0, y);

        y = y + 20;
        sentenceRadio = new ERadioButton("句(S):", false, 'S');
        sentenceRadio.added(panel, 0, y);
        sentenceRadio.addActionListener(this);

        int sentenceLabelWidth = metrics.stringWidth("句(S):");
        int spinnerX = 28 + sentenceLabelWidth;
        // The spinner starts disabled because percent mode is selected by default. Its limit is
        // then reset to 0 through the maximum from results index 1, which must be an Integer.
        sentenceSpinner = new ESpinner(1, 1, 80);
        maxSentences = (Integer) results.get(1);
        double minVal = 0.0;
        double maxVal = maxSentences;
        boolean integer = false;
        boolean range = false;
        double step = 1.0;
        sentenceSpinner.setLimit(minVal, maxVal, integer, range, step);
        sentenceSpinner.setEventFlag(true);
        sentenceSpinner.addChangeListener(this);
        sentenceSpinner.added(panel, spinnerX, y, null, -1, this);
        sentenceSpinner.setEnabled(false);

        y = y + 26;
        percentRadio = new ERadioButton("占原文长度百分比(P):", true, 'P');
        percentRadio.added(panel, 0, y);

        // Index 0 is sentence mode and index 1 is percent mode; selected and actionPerformed both
        // depend on this order.
        lengthGroup = new EButtonGroup(new ERadioButton[] { sentenceRadio, percentRadio }, this, this);

        int percentLabelWidth = metrics.stringWidth("占原文长度百分比(P):");
        int comboX = 28 + percentLabelWidth;
        String[] percentOptions = { "10", "20", "25", "50", "60", "75" };
        percentCombo = new EComboBox(percentOptions, 60);
        percentCombo.added(panel, comboX, y, null, comboX, this);

        new ELabel(" %").added(panel, comboX + 60, y);
        // Because the combo is editable, typed values outside the listed options reach
        // actionPerformed and refreshSummary as text and are range-checked there.
        percentCombo.setEditable(true);
        percentCombo.setMaximumRowCount(4);

        y = y + 26;
        String summaryLabel = "摘要:";
        String originalLabel = "原文档:";
        int labelWidthSummary = metrics.stringWidth(summaryLabel);
        int labelWidthOriginal = metrics.stringWidth(originalLabel);
        // The label column is 8 pixels plus the wider of the two labels, so both statistics fields
        // start at the same x.
        int labelColumnWidth = 8 + Math.max(labelWidthSummary, labelWidthOriginal);

        new ETextArea("摘要:", panel, 8, y, labelColumnWidth, 20);
        int textX = 8 + labelColumnWidth;

        // Each array supplies the two counts at indexes 0 and 1 that are formatted into its
        // statistics line.
        int[] summaryMetrics = (int[]) results.get(2);
        int[] originalMetrics = (int[]) results.get(3);

        StringBuilder summaryBuilder = new StringBuilder();
        summaryBuilder.append(summaryMetrics[0])
                .append(" 个中文语句及/或英文单词，共 ")
                .append(summaryMetrics[1]).append(" 整句。");
        String summaryStats = summaryBuilder.toString();

        StringBuilder originalBuilder = new StringBuilder();
        originalBuilder.append(originalMetrics[0])
                .append(" 个中文语句及/或英文单词，共 ")
                .append(originalMetrics[1]).append(" 整句。");
        String originalStats = originalBuilder.toString();

        int summaryStatsWidth = metrics.stringWidth(summaryStats);
        int textFieldWidth = dialogWidth - textX;
        // A statistics line wider than its field gets two lines, giving a height of 36 pixels
        // instead of 18.
        boolean needsTwoLines = summaryStatsWidth > textFieldWidth;
        int textHeight = needsTwoLines ? 2 : 1;
        textHeight = 18 * textHeight;

        summaryText = new ETextArea(summaryStats, panel, textX, y, dialogWidth - textX, textHeight);

        y = y + textHeight;
        int originalStatsWidth = metrics.stringWidth(originalStats);
        boolean origNeedsTwoLines = originalStatsWidth > textFieldWidth;
        int origHeight = origNeedsTwoLines ? 2 : 1;
        // The original field uses 20 pixels per line minus 6, so it is 14 or 34 pixels high.
        int origTextHeight = 20 * origHeight - 6;

        new ETextArea("原文档:", panel, 8, y, labelColumnWidth, 20);
        originalText = new ETextArea(originalStats, panel, textX, y, dialogWidth - textX, origTextHeight);

        y = y + origTextHeight - 6;
        new ETitle("", dialogWidth).added(panel, 0, y);

        y = y + 20 + 22 + 8;

        summaryText.setText(new StringBuilder(String.valueOf(summaryMetrics[0]))
                .append(" 个中文语句及/或英文单词，共 ").append(summaryMetrics[1]).append(" 整句。")
                .toString());

        originalText.setText(new StringBuilder(String.valueOf(originalMetrics[0]))
                .append(" 个中文语句及/或英文单词，共 ").append(originalMetrics[1]).append(" 整句。")
                .toString());

        // Buttons are right-aligned 22 pixels above the final y. OK starts at width - 155 and
        // Cancel at width - 74, which leaves a 7-pixel gap between them.
        int buttonY = y - 22;
        int buttonWidth = 74;
        int buttonGap = 7;
        ok = new EButton("确定", panel, dialogWidth - 2 * buttonWidth - buttonGap, buttonY, this);
        cancel = new EButton("取消", panel, dialogWidth - buttonWidth, buttonY, this);

        ok.addActionListener(this);
        // Focus listeners on the spinner editor and the combo editor let focusLost refresh the
        // summary after the user types a value.
        sentenceSpinner.getEditor().addFocusListener(this);
        percentCombo.addActionListener(this);
        percentCombo.editor.addFocusListener(this);

        // init receives the saved state, the width and the final y as the content height, and its
        // return value is stored back into the static field.
        savedState = init(savedState, dialogWidth, y);
    }

    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        // On OK, the active length mode is validated. Results then receive index 0 = position (0
        // top, 1 new document), index 1 = mode (1 percent, 0 sentences) and index 2 = the value.
        if (src == ok) {
            if (lengthGroup.getSelectIndex() == 1) {
                Object selected = percentCombo.getEditor().getItem();
                percentInput = (String) selected;
                percent = NumberParser.toInt(percentInput);
                // An out-of-range percentage keeps the dialog open, returns focus to the combo
                // editor and leaves results unchanged.
                if (percent < 0 || percent > 100) {
                    MessageBox.showDialog(this, "w10275", percentRange, "");
                    percentCombo.editor.requestFocus();
                    return;
                }
                lastPercent = percent;
                if (positionGroup.getSelectIndex() == 0) {
                    results.set(0, 0);
                } else {
                    results.set(0, 1);
                }
                results.set(1, 1);
                results.set(2, percent);
            } else if (lengthGroup.getSelectIndex() == 0) {
                double value = sentenceSpinner.getValue(true);
                sentenceCount = (int) value;
                int inputType = inputKind();
                // The range warning covers counts above the maximum and text with a non-digit
                // character. With a maximum of 12, for example, 15 or "a" is rejected. Text
                // containing a decimal point gets a separate alert instead.
                if (sentenceCount < 0 || sentenceCount > maxSentences || inputType == 0) {
                    MessageBox.showMessage("w10275",
                            String.valueOf(0).concat(" 和 ").concat(String.valueOf(maxSentences)),
                            "");
                    sentenceSpinner.requestFocus();
                    return;
                } else if (inputType == 1) {
                    MessageBox.showAlert("w10216");
                    sentenceSpinner.requestFocus();
                    return;
                }
                if (positionGroup.getSelectIndex() == 0) {
                    results.set(0, 0);
                } else {
                    results.set(0, 1);
                }
                results.set(1, 0);
                results.set(2, sentenceCount);
            }
            // The dialog closes before the callback. The done flag limits the confirm callback to
            // one call even if OK fires again.
            close();
            if (!done) {
                callback.handleEvent(results, 24, 0);
                done = true;
            }
        } else if (src == percentCombo) {
            refreshSummary(1);
        }
    }

    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
        // Temporary focus loss is ignored. Only a permanent loss from an enabled editor refreshes
        // that editor's mode.
        if (e.isTemporary()) {
            return;
        }
        Object src = e.getSource();
        if (src.equals(sentenceSpinner.getEditor()) && sentenceSpinner.isEnabled()) {
            refreshSummary(0);
        } else if (src.equals(percentCombo.editor) && percentCombo.isEnabled()) {
            refreshSummary(1);
        }
    }

    /**
     * Type 0 refreshes by sentence count and type 1 by percentage. Invalid input returns silently
     * here, without the warnings actionPerformed shows.
     */
    private void refreshSummary(int type) {
        if (done) {
            return;
        }

        if (type == 0) {
            // Clearing lastPercent makes the next percent refresh run even if the percentage is
            // unchanged, because the shown summary now reflects a sentence count.
            lastPercent = -1;
            double value = sentenceSpinner.getValue(true);
            int count = (int) value;
            int kind = inputKind();
            if (count < 0 || count > maxSentences || kind == 0 || kind == 1) {
                return;
            }
            // For a refresh, the list uses a different layout from confirm: index 0 is the mode (0
            // sentences, 1 percent) and index 1 is the value.
            results.set(0, 0);
            results.set(1, count);

            // The returned list replaces results, and its index 0 must be the int[] of the new
            // summary counts.
            List refreshed = (List) callback.handleEvent(results, 24, 8);
            results = refreshed;
            int[] metrics = (int[]) results.get(0);

            StringBuilder builder = new StringBuilder();
            builder.append(metrics[0]).append(" 个中文语句及/或英文单词，共 ");
            builder.append(metrics[1]).append(" 整句。");
            String summaryStats = builder.toString();
            summaryText.setText(summaryStats);
        } else if (type == 1) {
            Object itemObj = percentCombo.getEditor().getItem();
            percentInput = (String) itemObj;
            percent = NumberParser.toInt(percentInput);
            if (percent < 0 || percent > 100) {
                return;
            }
            // Skips the controller when the percentage equals the one already shown, for example
            // retyping 25 after 25 was applied.
            if (percent == lastPercent) {
                return;
            }
            results.set(0, 1);
            lastPercent = percent;
            results.set(1, percent);

            List refreshed = (List) callback.handleEvent(results, 24, 8);
            results = refreshed;
            int[] metrics = (int[]) results.get(0);

            StringBuilder builder = new StringBuilder();
            builder.append(metrics[0]).append(" 个中文语句及/或英文单词，共 ");
            builder.append(metrics[1]).append(" 整句。");
            String summaryStats = builder.toString();
            summaryText.setText(summaryStats);
        }
    }

    public void selected(EButtonGroup group, int index) {
        // Only length-mode changes are handled here. Each enables the matching input, disables the
        // other and refreshes for the new mode; the position choice is read only on OK.
        if (group == lengthGroup) {
            if (done) {
                return;
            }
            if (index == 0) {
                sentenceSpinner.setEnabled(true);
                percentCombo.setEnabled(false);
                refreshSummary(0);
            } else if (index == 1) {
                sentenceSpinner.setEnabled(false);
                percentCombo.setEnabled(true);
                refreshSummary(1);
            }
        }
    }

    public void stateChanged(ChangeEvent e) {
        if (e.getSource() == sentenceSpinner) {
            // Fires on every spinner change, and refreshSummary filters out invalid or
            // out-of-range counts.
            refreshSummary(0);
        }
    }

    // 0: not a number, 1: contains a decimal point, 2: valid or empty
    public int inputKind() {
        // The scan runs left to right and returns at the first '.' or the first non-digit,
        // whichever comes first. So "1.a" gives 1, "a.1" gives 0, and "-3" gives 0 because the
        // minus sign is not a digit.
        String text = sentenceSpinner.getEditor().getText();
        if (text != null && text.length() != 0) {
            int len = text.length();
            for (int i = 0; i < len; i++) {
                char ch = text.charAt(i);
                if (ch == '.') {
                    return 1;
                }
                if (!Character.isDigit(ch)) {
                    return 0;
                }
            }
            try {
                Double.valueOf(text);
                return 2;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 2;
    }

    @Override
    protected void extraAction() {
        // Removes the change and focus listeners that buildLayout added, then drops the references
        // to components and button groups.
        sentenceSpinner.removeChangeListener(this);
        sentenceSpinner.getEditor().removeFocusListener(this);
        percentCombo.editor.removeFocusListener(this);
        positionButtons[0] = null;
        positionButtons[1] = null;
        positionButtons = null;
        uiStyle = null;
        positionGroup = null;
        lengthGroup = null;
        percentCombo = null;
        summaryText = null;
        originalText = null;
        sentenceSpinner = null;
        sentenceRadio = null;
        percentRadio = null;
    }
}
