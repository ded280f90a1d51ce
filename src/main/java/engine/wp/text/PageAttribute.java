package engine.wp.text;

/**
 * How the pages of a section are numbered: the number format (a field format switch such as
 * " \* ROMAN"), the starting number, whether the first page shows its number, and the chapter
 * part (whether it is shown, the heading level that starts a chapter, the separator).
 * <p>
 * The one-letter accessors pair a getter and a setter: z/y format, x/w starting number, b/a first
 * page shown, d/c chapter number included, f/e chapter heading level, t/s chapter separator.
 */
public class PageAttribute {
    private String format = "";
    private int startingNumber = 1;
    private boolean firstPageShown = true;
    private boolean chapterIncluded;
    private int chapterLevel;
    private int chapterSeparator;

    public String z() {
        return format;
    }

    public void y(String format) {
        this.format = format == null ? "" : format.trim();
    }

    public int x() {
        return startingNumber;
    }

    public void w(int number) {
        startingNumber = number;
    }

    public boolean b() {
        return firstPageShown;
    }

    public void a(boolean shown) {
        firstPageShown = shown;
    }

    public boolean d() {
        return chapterIncluded;
    }

    public void c(boolean included) {
        chapterIncluded = included;
    }

    public int f() {
        return chapterLevel;
    }

    public void e(int level) {
        chapterLevel = level;
    }

    public int t() {
        return chapterSeparator;
    }

    public void s(int separator) {
        chapterSeparator = separator;
    }
}
