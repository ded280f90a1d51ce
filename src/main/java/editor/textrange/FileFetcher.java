package editor.textrange;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Brings files the macro models name into reach: a file on the net is fetched into a temporary
 * file, a local file is used where it is.
 */
public class FileFetcher {

    /**
     * The local path of the file: the path itself for a local file, else a temporary copy of what
     * the address serves.
     */
    public static String fetch(String address) throws IOException {
        String upper = address.toUpperCase();
        if (!upper.startsWith("HTTP:") && !upper.startsWith("HTTPS:") && !upper.startsWith("FTP:")) {
            return new File(address).getPath();
        }
        String name = address.substring(address.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        File tmp = File.createTempFile("fetch", dot >= 0 ? name.substring(dot) : null);
        tmp.deleteOnExit();
        try (InputStream in = new URL(address).openStream()) {
            Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return tmp.getPath();
    }
}
