package vba.word;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.menu2.MacroBridge;
import app.script.macro.MacroManager;
import emo.macro.model.MacroModule;
import vba.office.MacroRunException;
import vba.office.VBAProjects;
import vba.office.event.CustomBarListener;

/** Command bars, the application's customisation and custom bar events, the documents' macros. */
@org.junit.jupiter.api.extension.ExtendWith(WordWindow.OnEventThread.class)
class CustomizationJobTest {
    static Global word;

    @BeforeAll
    static void start() throws Exception {
        word = WordWindow.get();
    }

    @Test
    void commandBarsAndTheirControls() {
        assertThrows(MacroRunException.class, () -> word.getCommandBars().item("no such bar"));
        assertThrows(MacroRunException.class, () -> word.getCommandBars().item(word.getCommandBars().getCount() + 1));
        for (int i = 1; i <= word.getCommandBars().getCount(); i++) {
            assertNotNull(word.getCommandBars().item(i).getName());
        }
    }

    @Test
    void actionsAreTurnedOffAndCustomBarClicksHeard() {
        word.setActionEanbled(343, false);
        assertFalse(word.getMainControl().getViewManager().isEnabled(343));
        word.setActionEanbled(343, true);
        assertTrue(word.getMainControl().getViewManager().isEnabled(343));
        List<Integer> heard = new ArrayList<>();
        CustomBarListener l = e -> heard.add(e.getMenuID());
        word.addCustomBarListener(l);
        word.getMainControl().actionListener.actionPerformed(new ActionEvent(Integer.valueOf(7001), 3, null));
        assertEquals(List.of(7001), heard);
        CustomBarListener cancelling = e -> e.setCancel(true);
        word.addCustomBarListener(cancelling);
        assertThrows(NullPointerException.class,
                () -> word.getMainControl().actionListener.actionPerformed(new ActionEvent(Integer.valueOf(7002), 3, null)));
        word.removeCustomBarListener(cancelling);
        assertNull(word.getMainControl().actionListener);
    }

    @Test
    void macrosOfADocument() {
        Document d = word.getDocuments().add();
        MacroManager.getInstance().addModule(d.getMWorkbook(), new MacroModule("Module1", "Sub Greet()\n  MsgBox 1\nEnd Sub\n"));
        MacroBridge bridge = new MacroBridge(word.getMainControl());
        bridge.getOrCreateProject(1, d.getMWorkbook());
        VBAProjects projects = new VBAProjects(bridge);
        Object[] macros = projects.getMacros(d);
        assertEquals(1, macros.length);
        assertSame(d, ((Object[]) macros[0])[0]);
        assertEquals("Greet", ((Object[]) macros[0])[2]);
        assertThrows(NullPointerException.class, () -> projects.run(d, "Module1", null, null));
    }
}
