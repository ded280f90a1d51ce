package app.sheet.tip;

import app.editor.TextMatcher;
import app.sheet.rule.ValidationRule;
import app.view.page.DocPage;

/**
 * The input message of a cell's validation rule, as the window's status line shows it:
 * "Sheet1!B3: title: message".
 */
public class ValidationTip {
    private final String text;

    public ValidationTip(ValidationRule rule, int row, int col, DocPage sheet) {
        StringBuilder sb = new StringBuilder();
        sb.append(sheet.getName()).append('!').append(TextMatcher.toReference(row, col)).append(": ");
        if (rule.getTitle() != null && rule.getTitle().length() > 0) {
            sb.append(rule.getTitle()).append(": ");
        }
        sb.append(rule.getMessage() == null ? "" : rule.getMessage());
        text = sb.toString();
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
