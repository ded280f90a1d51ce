/*
 * Exercises command bars, command enabling, custom bar listeners, AutoText, auto captions and
 * document macros against the live window's menu data and command router. Changes made through the
 * macro objects are checked by reading the window's own state (view manager, bar manager, main
 * control). Changes made on the window side, such as menus added by the menu controller, are
 * checked through the macro objects, so both views must agree. Within a test the order matters,
 * because listeners and disabled commands stay in force until the test undoes them.
 */
package vba.word;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.menu2.MacroBridge;
import app.menu2.MenuController;
import emo.ebeans.data.MenuItemData;
import app.script.macro.MacroManager;
import emo.macro.model.MacroModule;
import vba.office.CommandBar;
import vba.office.MacroRunException;
import vba.office.VBAProjects;
import vba.office.event.CustomBarListener;

/** Command bars, the application's customisation and custom bar events, the documents' macros. */
@org.junit.jupiter.api.extension.ExtendWith(WordWindow.OnEventThread.class)
class CustomizationJobTest {
    /**
     * Shared by every test and set once in start.
     */
    static Global word;

    @BeforeAll
    static void start() throws Exception {
        word = WordWindow.get();
    }

    @Test
    void commandBarsAndTheirControls() {
        // A lookup by an unknown name throws, and the whole message text is compared exactly.
        assertEquals("未找到以指定名称命名的项目",
                assertThrows(MacroRunException.class, () -> word.getCommandBars().item("no such bar")).getMessage());
        // One past the count is the first bad index, and the message ends with that index.
        int past = word.getCommandBars().getCount() + 1;
        assertEquals("参数越界: " + past,
                assertThrows(MacroRunException.class, () -> word.getCommandBars().item(past)).getMessage());
        // the menu bar is the menu data the window keeps, as its menu controller changes it
        MenuController menus = MenuController.getInstance(word.getMainControl());
        // addMenuItem returns the new menu's index, which updateItem then uses to place a Sort
        // item under Table.
        menus.addMenuItem(0, "Tools", 'T');
        int table = menus.addMenuItem(0, "Table", 'A');
        menus.updateItem(table, 0, 0, MenuItemData.create(-1, 2520, 0, "Sort", 'S', 0));
        CommandBar bar = word.getCommandBars().item("Menu Bar");
        // The bar's controls are just the two menus added above, and control 2, Table, reports id
        // -1.
        assertEquals(2, bar.getControls().getCount());
        assertEquals(-1, bar.getControls().item(2).getId());
        // Index 3 is one past the two controls.
        assertEquals("参数越界: 3", assertThrows(MacroRunException.class, () -> bar.getControls().item(3)).getMessage());
        // Id 1091 is found only when the fourth argument is true, and after the bar is hidden it
        // is not found even with both flags true.
        assertNull(bar.findControl(1, 1091, null, false, false));
        assertEquals(1091, bar.findControl(1, 1091, null, true, false).getId());
        bar.setVisible(false);
        assertFalse(word.getCommandBars().item(1).isVisible());
        assertNull(bar.findControl(1, 1091, null, true, true));
        // Once the bar is hidden, the visible components the bar manager builds from its menu data
        // come to none.
        assertEquals(0, MenuItemData.getComponents(word.getMainControl().barManager.getMenuData(0, 0, 1), null, -1, 0x100).length);
        // a bar turned off turns off its items' commands, till reset
        MenuItemData own = MenuItemData.create(-1, menus.nextId(), 0, "Mine", 'M', 0);
        // actionID 3 ties this item to command 3, so turning the bar off must turn command 3 off
        // in the view manager.
        own.actionID = 3;
        menus.updateMenuData(0, 0, 0, own);
        bar.setEnabled(false);
        assertFalse(word.getMainControl().getViewManager().isEnabled(3));
        assertTrue(word.getMainControl().getViewManager().isEnabled(0), "the menus of addMenuItem have no command");
        // reset puts back the bar as it was first reached, before the two menus
        bar.reset();
        assertTrue(bar.isVisible());
        assertTrue(word.getMainControl().getViewManager().isEnabled(3));
        // After reset the bar is visible again, command 3 is back on and the control count returns
        // to 0.
        assertEquals(0, bar.getControls().getCount());
    }

    @Test
    void actionsAreTurnedOffAndCustomBarClicksHeard() {
        // a command turned off doesn't run till it is turned on again
        emo.system.CommandRouter router = word.getMainControl().getCommandRouter();
        List<Integer> ran = new ArrayList<>();
        // The listener records each command id the router actually runs, so ran shows whether 343
        // was performed.
        router.addListener(343, e -> ran.add(e.id));
        // The command is turned off at the application level, and the toolbar state calls below
        // must not override that.
        word.setActionEanbled(343, false);
        // the selection's states (as the ribbon sets them) neither turn it on again nor, once it
        // is on, stop it running
        emo.system.ToolbarState states = word.getMainControl().getToolbarState();
        states.setEnabled(343, true);
        assertFalse(word.getMainControl().getViewManager().isEnabled(343));
        // perform still returns true while the command is off, yet the listener hears nothing.
        assertTrue(router.perform(0, 343, -1, null, 0, 0));
        assertEquals(List.of(), ran);
        // The state is switched off before the command is turned back on, so the run that follows
        // depends on setActionEanbled alone.
        states.setEnabled(343, false);
        word.setActionEanbled(343, true);
        router.perform(0, 343, -1, null, 0, 0);
        assertEquals(List.of(343), ran);
        states.setEnabled(343, true);
        // With both switched on, the view manager reports 343 as enabled.
        assertTrue(word.getMainControl().getViewManager().isEnabled(343));
        // the window tells the listener of each command it runs; a cancelled one doesn't run
        List<Integer> heard = new ArrayList<>();
        // getMenuID gives the id of each command performed, so 7001 and 7002 are heard in order.
        CustomBarListener l = e -> heard.add(e.getMenuID());
        word.addCustomBarListener(l);
        router.perform(0, 7001, -1, null, 0, 0);
        router.perform(0, 7002, -1, null, 0, 0);
        assertEquals(List.of(7001, 7002), heard);
        CustomBarListener cancelling = e -> e.setCancel(true);
        word.addCustomBarListener(cancelling);
        // The cancelling listener stops full screen from being entered, although perform still
        // returns true.
        assertTrue(router.perform(0, emo.system.CommandRouter.FULL_SCREEN, -1, null, 0, 0));
        assertFalse(word.getMainControl().getFullScreen());
        word.removeCustomBarListener(cancelling);
        assertNull(word.getMainControl().actionListener);
        // the listener added last still hears when one added before it is removed
        word.addCustomBarListener(cancelling);
        word.removeCustomBarListener(l);
        // Full screen stays off, so the remaining cancelling listener is still heard after l is
        // removed.
        router.perform(0, emo.system.CommandRouter.FULL_SCREEN, -1, null, 0, 0);
        assertFalse(word.getMainControl().getFullScreen());
        word.removeCustomBarListener(cancelling);
    }

    @Test
    void anAutoTextEntryGivenNewTextReplacesItsOldText() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("Regards");
        AutoTextEntries texts = d.getAttachedTemplate().getAutoTextEntries();
        int n = texts.getCount();
        AutoTextEntry entry = texts.Add("close", d.getRange(0, 7));
        // setValue replaces the entry's text in place: the count stays n + 1, item n + 1 holds the
        // new text and the entry list no longer contains Regards.
        entry.setValue("Best wishes");
        assertEquals(n + 1, texts.getCount());
        assertEquals("Best wishes", texts.item(n + 1).getValue());
        assertFalse(texts.getAllAutoTextEntry().contains("Regards"));
    }

    @Test
    void anAutoCaptionFetchedAgainHasItsStateAndLabel() {
        AutoCaptions captions = word.getAutoCaptions();
        // setCaptionLabel(-1) on item 2 turns auto insert on with the label Figure, as a freshly
        // fetched item 2 shows.
        captions.item(2).setCaptionLabel(-1);
        assertTrue(captions.item(2).isAutoInsert());
        assertEquals("Figure", captions.item(2).getCaptionLabel());
        // picture is held across cancelAutoInsert and must still see the change: auto insert off
        // and no label.
        AutoCaption picture = captions.item(2);
        captions.cancelAutoInsert();
        assertFalse(picture.isAutoInsert());
        assertNull(picture.getCaptionLabel());
    }

    @Test
    void macrosOfADocument() {
        Document d = word.getDocuments().add();
        // The module is registered with the macro manager against the document's workbook before
        // the bridge builds a project for that workbook.
        MacroManager.getInstance().addModule(d.getMWorkbook(), new MacroModule("Module1", "Sub Greet()\n  MsgBox 1\nEnd Sub\n"));
        MacroBridge bridge = new MacroBridge(word.getMainControl());
        // A project with number 1 is built for the workbook, and getMacros then finds Greet in the
        // module's source.
        bridge.getOrCreateProject(1, d.getMWorkbook());
        VBAProjects projects = new VBAProjects(bridge);
        Object[] macros = projects.getMacros(d);
        assertEquals(1, macros.length);
        // Each macro entry is an array whose element 0 is the document and element 2 is the macro
        // name.
        assertSame(d, ((Object[]) macros[0])[0]);
        assertEquals("Greet", ((Object[]) macros[0])[2]);
        assertThrows(NullPointerException.class, () -> projects.run(d, "Module1", null, null));
    }
}
