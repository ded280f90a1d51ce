package engine.wp.text;

import app.document.model.DocumentModel;
import app.document.view.DocumentView;
import app.text.model.doc.DocElement;
import app.writer.textrange.FileFetcher;
import app.writer.textrange.TextRange2;
import engine.wp.link.HyperlinkItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The hyperlinks of a stretch of a document (all of it, or a range). A link is carried by the
 * characters it covers; the characters of one link make one hyperlink.
 */
public class HyperlinkCollection {
    private final DocumentView view;
    private final long start;
    private final long end;

    /** The links between start and end; -1 as end for the end of the document. */
    public HyperlinkCollection(DocumentView view, long start, long end) {
        this.view = view;
        this.start = start;
        this.end = end;
    }

    private DocumentModel doc() {
        return view.getModel();
    }

    /**
     * Links the anchor's text (a text range; other anchors are not linked) to an address. The
     * shown text, when given, replaces the anchor's text. Returns the link, or null.
     */
    public HyperlinkItem add(Object anchor, String address, String subAddress, String screenTip, String target, String textToDisplay) {
        if (!(anchor instanceof TextRange2)) {
            return null;
        }
        TextRange2 range = (TextRange2) anchor;
        long s = range.getStartPos();
        long e = range.getEndPos();
        if (textToDisplay != null && !textToDisplay.isEmpty()) {
            doc().insertString(e, textToDisplay, null);
            doc().remove(s, e - s);
            e = s + textToDisplay.length();
        } else if (e == s) {
            String shown = address == null ? "" : address;
            doc().insertString(s, shown, null);
            e = s + shown.length();
        }
        HyperlinkItem link = new HyperlinkItem();
        link.setAddress(address);
        link.setSubAddress(subAddress);
        link.setScreenTip(screenTip);
        link.setTextToDisplay(doc().getText(s, e - s));
        link.setType(address != null && address.startsWith("mailto:") ? HyperlinkItem.MAIL : HyperlinkItem.WEB);
        FileFetcher.setHyperlink(view, s, e - s, link);
        return find(s);
    }

    private HyperlinkItem find(long pos) {
        for (HyperlinkItem h : getHyperlinks()) {
            TextRange2 r = (TextRange2) h.getRange();
            if (r.getStartPos() <= pos && pos < r.getEndPos()) {
                return h;
            }
        }
        return null;
    }

    /** The links in text order, each with the range of text it covers. */
    public HyperlinkItem[] getHyperlinks() {
        List<HyperlinkItem> r = new ArrayList<>();
        long to = end < 0 ? doc().getLength(0L) : end;
        HyperlinkItem current = null;
        long currentStart = 0;
        long pos = start;
        while (pos < to) {
            DocElement run = doc().getElement(pos);
            long runEnd = Math.min(to, run.getEndOffset(doc()));
            HyperlinkItem link = FileFetcher.getHyperlink(view, pos);
            if (link != current) {
                close(current, currentStart, pos, r);
                current = link;
                currentStart = pos;
            }
            pos = Math.max(runEnd, pos + 1);
        }
        close(current, currentStart, Math.min(pos, to), r);
        return r.toArray(new HyperlinkItem[0]);
    }

    private void close(HyperlinkItem link, long s, long e, List<HyperlinkItem> into) {
        if (link != null && e > s) {
            link.setRange(new TextRange2(view, s, e));
            into.add(link);
        }
    }

    /** Takes the link off length characters from start; the text stays. */
    public void remove(long start, long length) {
        FileFetcher.setHyperlink(view, start, length, null);
    }
}
