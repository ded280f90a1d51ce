package engine.macro.presentation;

/**
 * A master: the layout the slides based on it take their look from.
 */
public class MasterModel {

    private final String name;

    public MasterModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
