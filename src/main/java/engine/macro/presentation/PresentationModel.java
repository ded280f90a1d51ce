package engine.macro.presentation;

/**
 * A presentation of a workbook. Everything done to it goes through its controller.
 */
public class PresentationModel {

    private final PresentationController controller;

    /**
     * A presentation of one empty slide, shown in the sheet of the workbook with this id.
     */
    public PresentationModel(String name, int sheetId) {
        controller = new PresentationController(name, sheetId);
    }

    public PresentationController getController() {
        return controller;
    }
}
