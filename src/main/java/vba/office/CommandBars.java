package vba.office;

import base.ui.bars.BarModel;

import engine.office.model.SmartArtObject;

import java.util.List;

/**
 * The command bars of the main window: the bars its view model's command bar source keeps (the
 * menu bar is named "menu bar").
 */
public class CommandBars extends OfficeBaseImpl {

    private final SmartArtObject source;

    public CommandBars(Object application, SmartArtObject source) {
        super(application, application);
        this.source = source;
    }

    public int getCount() {
        return source.getBars().size();
    }

    /**
     * By 1-based number or by name (case ignored); a bar that isn't there is an error.
     */
    public CommandBar item(Object index) {
        List<BarModel> bars = source.getBars();
        if (index instanceof Number) {
            int i = ((Number) index).intValue();
            if (i >= 1 && i <= bars.size()) {
                return new CommandBar(getApplication(), this, bars.get(i - 1));
            }
        } else if (index != null) {
            for (BarModel bar : bars) {
                if (bar.getName().equalsIgnoreCase(index.toString())) {
                    return new CommandBar(getApplication(), this, bar);
                }
            }
        }
        throw new MacroRunException(index instanceof Number ? "参数越界: " + index : "未找到以指定名称命名的项目");
    }
}
