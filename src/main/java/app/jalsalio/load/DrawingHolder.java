package app.jalsalio.load;

import app.office.ooxml.DocumentReader;
import app.office.ooxml.jalsalio.JalsaLioLoader;

import emo.doors.Item;

import java.util.HashMap;

/**
 * The loader of a presentation diagram's drawing: it keeps, by object column, the XML element of
 * each shape and whether its text is loaded yet (texts are read when the slide is shown).
 */
public class DrawingHolder extends JalsaLioLoader {
    public final HashMap elementsById = new HashMap();
    public final HashMap textLoaded = new HashMap();

    public DrawingHolder(Item sheet, DocumentReader reader) {
        super(sheet, reader);
    }
}
