package engine.wp.text;

/**
 * How the pages of a section are numbered: the number format (a field format switch such as
 * " \* ROMAN"), the starting number, whether the first page shows its number, and the chapter
 * part (whether it is shown, the heading level that starts a chapter, the separator).
 */
public class PageAttribute {
    private String format = "";
    private int startingNumber = 1;
    private boolean firstPageShown = true;
    private boolean chapterIncluded;
    private int chapterLevel;
    private int chapterSeparator;

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format == null ? "" : format.trim();
    }

    public int getStartingNumber() {
        return startingNumber;
    }

    public void setStartingNumber(int number) {
        startingNumber = number;
    }

    public boolean isFirstPageShown() {
        return firstPageShown;
    }

    public void setFirstPageShown(boolean shown) {
        firstPageShown = shown;
    }

    public boolean isChapterIncluded() {
        return chapterIncluded;
    }

    public void setChapterIncluded(boolean included) {
        chapterIncluded = included;
    }

    public int getChapterLevel() {
        return chapterLevel;
    }

    public void setChapterLevel(int level) {
        chapterLevel = level;
    }

    public int getChapterSeparator() {
        return chapterSeparator;
    }

    public void setChapterSeparator(int separator) {
        chapterSeparator = separator;
    }
}
