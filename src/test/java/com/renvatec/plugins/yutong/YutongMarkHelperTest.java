package com.renvatec.plugins.yutong;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.editor2.EditorView;

import emo.system.AppWindow;
import emo.system.TestWindow;

import java.awt.Color;
import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class YutongMarkHelperTest {

    @TempDir
    File dir;

    private TestWindow window;

    private EditorView page;

    @BeforeEach
    void open() throws Exception {
        window = TestWindow.open(dir);
        window.run(() -> {
            AppWindow app = window.app;
            app.commandHandler.newDocument(false, 1, null);
            // the drawing page over the document's text
            page = (EditorView) app.getShapeMediator();
        });
    }

    @AfterEach
    void close() throws Exception {
        window.close();
    }

    @Test
    void thePenModeColourAndLineStyleReachTheShapeMediatorOfTheDocument() throws Exception {
        window.run(() -> {
            YutongMarkHelper.setYutongMode(3);
            YutongMarkHelper.setMarkTexture(Color.red);
            YutongMarkHelper.setMarkLineStyle(2);
            assertEquals(3, page.getYutongMode());
            assertEquals(Color.red, page.getMarkTexture());
            assertEquals(2, YutongMarkHelper.getMarkLineStyle());
            // an odd pen mode turns the window's drawing on
            assertEquals(1, window.app.getShapeMode());

            YutongMarkHelper.setYutongMode(8);
            assertEquals(3, YutongMarkHelper.getYutongMode());

            YutongMarkHelper.cancelYutong();
            assertEquals(0, YutongMarkHelper.getYutongMode());
        });
    }
}
