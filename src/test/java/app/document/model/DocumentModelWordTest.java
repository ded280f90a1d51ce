/*
 * Exercises DocumentModel's protection, bookmarks and style table directly, without a window. Each
 * test builds a new model, inserts text or styles, and reads state back through the model's own
 * getters.
 */
package app.document.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.model.attribute.FontData;
import core.doc.model.StyleData;
import engine.wp.model.BookmarkData;

import org.junit.jupiter.api.Test;

class DocumentModelWordTest {
    @Test
    void protectionNeedsItsPasswordToComeOff() {
        DocumentModel doc = new DocumentModel();
        doc.insertString(0L, "text", null);
        doc.protect(6, "pw");
        // A second protect call while type 6 is on changes nothing: the type stays 6.
        doc.protect(1, null);
        assertEquals(6, doc.getProtectionType());
        assertTrue(doc.isProtected(0L, 2L));
        // A wrong password leaves the range protected. Only the password given to protect removes
        // it.
        doc.unprotect("wrong");
        assertTrue(doc.isProtected(0L, 2L));
        doc.unprotect("pw");
        assertFalse(doc.isProtected(0L, 2L));
        // Once the document is unprotected, protect(1, null) turns on change tracking and still
        // leaves the text editable, unlike type 6.
        doc.protect(1, null);
        assertTrue(doc.isTrackingChanges());
        assertFalse(doc.isProtected(0L, 2L));
    }

    @Test
    void bookmarksFollowTheTextAndGoByName() {
        DocumentModel doc = new DocumentModel();
        doc.insertString(0L, "hello world", null);
        // The bookmark spans offsets 6 to 11, which is "world" in "hello world".
        doc.getBookmarks().addBookmark(6L, 11L, "Place", 0);
        // Inserting the three characters ">> " at 0 must move the bookmark to 9 to 14 for getText
        // to read "world", so bookmarks follow the text. The lookup in lower case still finds
        // "Place", so bookmark names match regardless of case.
        doc.insertString(0L, ">> ", null);
        BookmarkData b = doc.getBookmarks().findBookmark("place");
        assertEquals("world", doc.getText(b.getStart(0), b.getEnd(0) - b.getStart(0)));
        doc.getBookmarks().removeBookmark("Place");
        assertNull(doc.getBookmarks().findBookmark("Place"));
    }

    @Test
    void addedStylesAreFoundWithTheirBaseAndFont() {
        DocumentModel doc = new DocumentModel();
        StyleData style = doc.getStyles().createStyle();
        style.setName("Quote");
        style.setBaseStyleName("Normal");
        FontData font = new FontData();
        font.put(app.core.attrs.AttributeStore.BOLD, Boolean.TRUE);
        style.setFontAttribute(font);
        // createStyle alone does not register the style: findStyle returns null until addStyle is
        // called.
        assertNull(doc.getStyles().findStyle("Quote"));
        doc.getStyles().addStyle(style);
        StyleData found = doc.getStyles().findStyle("Quote");
        assertNotNull(found);
        assertEquals("Normal", found.getBaseStyleName());
        assertEquals(Boolean.TRUE, found.getFontData().get(app.core.attrs.AttributeStore.BOLD));
    }

    @Test
    void anAddedStyleRenamedKeepsItsPlaceAndFormat() {
        DocumentModel doc = new DocumentModel();
        StyleData style = doc.getStyles().createStyle();
        style.setName("Quote");
        FontData font = new FontData();
        font.put(app.core.attrs.AttributeStore.BOLD, Boolean.TRUE);
        style.setFontAttribute(font);
        doc.getStyles().addStyle(style);
        int count = doc.getStyles().getStyleCount();
        int index = doc.getStyles().getStyleIndex("Quote");
        // The name is changed on the registered object itself. Lookup by the new name then finds
        // it at the same index and count, while the old name finds nothing.
        doc.getStyles().findStyle("Quote").setName("Citation");
        assertEquals(count, doc.getStyles().getStyleCount());
        assertNull(doc.getStyles().findStyle("Quote"));
        assertEquals(index, doc.getStyles().getStyleIndex("Citation"));
        assertEquals(Boolean.TRUE, doc.getStyles().findStyle("Citation").getFontData().get(app.core.attrs.AttributeStore.BOLD));
    }
}
