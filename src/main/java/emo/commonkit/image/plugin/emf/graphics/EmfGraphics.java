package emo.commonkit.image.plugin.emf.graphics;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.freehep.graphicsio.emf.EMFGraphics2D;

/**
 * Draws into an enhanced metafile (EMF): paint on getGraphics between begin and end, then close
 * writes the file. The writing is FreeHEP's.
 */
public class EmfGraphics {

    private final EMFGraphics2D graphics;

    /**
     * A picture of width x height to be written to the file at path.
     */
    public EmfGraphics(String path, int width, int height) throws FileNotFoundException {
        graphics = new EMFGraphics2D(new File(path), new Dimension(width, height));
    }

    public Graphics2D getGraphics() {
        return graphics;
    }

    public void begin() {
        graphics.startExport();
    }

    public void end() {
        graphics.endExport();
    }

    public void close() throws IOException {
        graphics.closeStream();
    }
}
