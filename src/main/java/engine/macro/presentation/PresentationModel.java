package engine.macro.presentation;

import base.show.text.TextSource;

/**
 * A presentation of a workbook. Everything done to it goes through its controller.
 */
public class PresentationModel {

    private final PresentationController controller;

    /**
     * The presentation of the slides a document keeps (given one empty slide when it has none),
     * shown in the part of the document with this id.
     */
    public PresentationModel(String name, int sheetId, TextSource slides) {
        controller = new PresentationController(name, sheetId, slides);
    }

    public PresentationController getController() {
        return controller;
    }
}
