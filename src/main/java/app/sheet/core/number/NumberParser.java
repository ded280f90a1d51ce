package app.sheet.core.number;

import app.view.page.DocPage;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * Reads typed numbers: plain and grouped numbers ("1,234.5"), percentages ("15%"), dates
 * ("2024-03-01", "2024/3/1") as day serials counted from 1899-12-30, and times ("13:30",
 * "7:05:30") as fractions of a day.
 */
public class NumberParser {
    private static final LocalDate EPOCH = LocalDate.of(1899, 12, 30);

    private NumberParser() {
    }

    /**
     * The number text stands for, or null when it is none. sheet gives the sheet the text is
     * typed on.
     */
    public static Double parse(String text, DocPage sheet) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        if (s.isEmpty()) {
            return null;
        }
        Double d = parseDate(s);
        if (d != null) {
            return d;
        }
        d = parseTime(s);
        if (d != null) {
            return d;
        }
        boolean percent = s.endsWith("%");
        if (percent) {
            s = s.substring(0, s.length() - 1).trim();
        }
        if (s.matches("[+-]?\\d{1,3}(,\\d{3})+(\\.\\d*)?")) {
            s = s.replace(",", "");
        }
        if (!s.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?")) {
            return null;
        }
        double v = Double.parseDouble(s);
        return percent ? v / 100 : v;
    }

    private static Double parseDate(String s) {
        String[] parts = s.split("[-/]");
        if (parts.length != 3 || !parts[0].matches("\\d{4}") || !parts[1].matches("\\d{1,2}") || !parts[2].matches("\\d{1,2}")) {
            return null;
        }
        try {
            LocalDate date = LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            return (double) ChronoUnit.DAYS.between(EPOCH, date);
        } catch (java.time.DateTimeException e) {
            return null;
        }
    }

    private static Double parseTime(String s) {
        if (!s.matches("\\d{1,2}:\\d{2}(:\\d{2})?")) {
            return null;
        }
        String[] p = s.split(":");
        int h = Integer.parseInt(p[0]);
        int m = Integer.parseInt(p[1]);
        int sec = p.length > 2 ? Integer.parseInt(p[2]) : 0;
        if (h > 23 || m > 59 || sec > 59) {
            return null;
        }
        return (h * 3600 + m * 60 + sec) / 86400.0;
    }

    /**
     * The whole number text stands for, 0 when it is none.
     */
    public static int toInt(String text) {
        Double d = parse(text, null);
        return d == null ? 0 : d.intValue();
    }
}
