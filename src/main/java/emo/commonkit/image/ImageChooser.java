package emo.commonkit.image;

import java.awt.Component;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Asks the user for picture files.
 */
public class ImageChooser {

    private static File lastFolder;

    /**
     * Shows an open dialog over the frame, titled title, offering the picture files Java reads;
     * returns the paths chosen, null when cancelled. app is the window asking.
     */
    public static String[] chooseFiles(Object app, Component frame, String title) {
        JFileChooser chooser = new JFileChooser(lastFolder);
        chooser.setDialogTitle(title);
        chooser.setMultiSelectionEnabled(true);
        chooser.setFileFilter(new FileNameExtensionFilter(title, ImageIO.getReaderFileSuffixes()));
        if (chooser.showOpenDialog(frame) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        File[] files = chooser.getSelectedFiles();
        if (files == null || files.length == 0) {
            files = chooser.getSelectedFile() == null ? new File[0] : new File[] {chooser.getSelectedFile()};
        }
        lastFolder = chooser.getCurrentDirectory();
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        return paths.length == 0 ? null : paths;
    }
}
