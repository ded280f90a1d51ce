package emo.product.install;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The installed validation key (file key.dat in the key folder): the digests of the keys that this
 * installation accepts, one a line. No such file ships with the program.
 */
public class KeyFile {
    public final String validationKey;

    public KeyFile(String folder) throws IOException {
        File f = new File(folder, "key.dat");
        validationKey = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim();
        if (validationKey.length() == 0) {
            throw new IOException("empty validation key: " + f);
        }
    }

    /**
     * Turns an encoded key into the registration form: groups of five characters joined by dashes.
     */
    public String convert(String encoded) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < encoded.length(); i += 5) {
            if (i > 0) {
                b.append('-');
            }
            b.append(encoded, i, Math.min(i + 5, encoded.length()));
        }
        return b.toString();
    }
}
