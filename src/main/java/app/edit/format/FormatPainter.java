package app.edit.format;

import app.edit.model.PresentationDocument;

import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

/**
 * Stand-in for the presentation program's format painter of objects, which this program does not
 * have: no object format is ever picked up here, so there is none to give the objects.
 */
public final class FormatPainter {

    private FormatPainter() {
    }

    public static void apply(PresentationDocument document, IShapeMediator mediator, ISolidObject[] objects) {
    }
}
