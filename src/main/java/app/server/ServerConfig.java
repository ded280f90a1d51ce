/*
 * Reads and appends entries of server.properties in a Y8 folder under the install path.
 * getConfigFilePath creates the folder and, when it is missing, a file seeded with a header and
 * empty domain, ip and port entries; all other methods that touch the file go through it.
 * getProperty loads the whole file on each call and returns null on any failure. saveEntry appends
 * a commented key=value line, escaped by escapeProperty in the style of Properties files.
 */
package app.server;

import emo.product.install.InstallKit;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.Properties;

/**
 * 服务器配置.
 * 负责配置服务器文件的加载和保存.
 */
public class ServerConfig {
    /**
     * Hex digits used by escapeProperty; the letters are upper case.
     */
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final String DOMAIN_KEY = "domain";
    private static final String IP_KEY = "ip";
    private static final String PORT_KEY = "port";
    private static String FILE_NAME = "server.properties";

    /**
     * 服务器配置文件路径.当配置文件不存在时,创建一个并返回.
     * @return 文件路径
     */
    public static String getConfigFilePath() {
        // 获取安装目录下的Y8目录,如果不存在,则创建一个.
        String domain = InstallKit.getInstallPath().concat("Y8").concat(File.separator);
        File file = new File(domain);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(domain.concat(FILE_NAME));
        if (!file.exists()) {
            try {
                // The file exists before the seeding below, so the nested getConfigFilePath call
                // finds it and returns the path without recursing again.
                file.createNewFile();
                try {
                    // Opened in append mode on the new, empty file; write errors are dropped,
                    // leaving the file empty or partly written.
                    OutputStreamWriter streamWriter = new OutputStreamWriter(new FileOutputStream(getConfigFilePath(), true), "UTF-8");
                    BufferedWriter writer = new BufferedWriter(streamWriter);
                    writer.write("#说明：当服务器域名、IP或者端口发生变更，才需要修改下面的内容，缺省情况下不需要修改。");
                    writer.newLine();
                    writer.newLine();
                    writeEntry(DOMAIN_KEY, "", "请指定服务器域名，域名必须以http://开始。如果知道服务器IP，则可以不指定服务器域名。", writer, true);
                    writeEntry(IP_KEY, "", "请指定服务器IP。如果已经知道服务器的域名则不需要指定服务器IP。", writer, true);
                    writeEntry(PORT_KEY, "", "请指定服务器端口。", writer, true);
                    writer.flush();
                    writer.close();
                } catch (Exception e) {
                }
            } catch (IOException e) {
                // Null only when the file could not be created; opening that path then fails, and
                // getProperty returns null.
                return null;
            }
        }
        return domain.concat(FILE_NAME);
    }

    /**
     * A missing key, a missing file and a read error all give null, so callers cannot tell them
     * apart.
     */
    public static String getProperty(String key) {
        String value;
        Properties props = new Properties();
        InputStream stream = null;
        try {
            stream = new BufferedInputStream(new FileInputStream(getConfigFilePath()));
            props.load(stream);
            stream.close();
            value = props.getProperty(key);
        } catch (Exception e) {
            value = null;
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return value;
    }

    public static String getDomain() {
        return getProperty(DOMAIN_KEY);
    }

    public static String getIp() {
        return getProperty(IP_KEY);
    }

    public static String getPort() {
        return getProperty(PORT_KEY);
    }

    /**
     * Appends instead of replacing, so saving a key twice leaves both lines; Properties.load keeps
     * the later one, so the newest value wins on read. Errors are ignored.
     */
    public static void saveEntry(String key, String value, String comment) {
        try {
            OutputStreamWriter streamWriter = new OutputStreamWriter(new FileOutputStream(getConfigFilePath(), true), "UTF-8");
            BufferedWriter writer = new BufferedWriter(streamWriter);
            writeEntry(key, value, comment, writer, true);
            writer.close();
        } catch (Exception e) {
        }
    }

    /**
     * Writes an optional comment line prefixed with #, then key=value, each ended by the line
     * separator newLine writes.
     */
    private static void writeEntry(String key, String value, String comment, BufferedWriter writer, boolean escape) throws IOException {
        if (comment != null) {
            comment = "#" + comment;
            writer.write(comment);
            writer.newLine();
        }
        key = escapeProperty(key, true, escape);
        value = escapeProperty(value, false, escape);
        value = key + "=" + value;
        writer.write(value);
        writer.newLine();
    }

    private static String escapeProperty(String value, boolean isKey, boolean escape) {
        int length = value.length();
        // Leaves room for every character to double under escaping; if length × 2 overflows to a
        // negative number, the capacity is clamped to Integer.MAX_VALUE.
        int size = length * 2;
        if (size < 0) {
            size = Integer.MAX_VALUE;
        }
        StringBuffer builder = new StringBuffer(size);
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            // Characters from > up to ~ pass straight through, except the backslash; everything
            // else, including DEL at 0x7F, goes to the switch.
            if (c <= '=' || c >= '\u007f') {
                switch (c) {
                    case '\t':
                        builder.append('\\');
                        builder.append('t');
                        break;
                    case '\n':
                        builder.append('\\');
                        builder.append('n');
                        break;
                    case '\f':
                        builder.append('\\');
                        builder.append('f');
                        break;
                    case '\r':
                        builder.append('\\');
                        builder.append('r');
                        break;
                    case '!':
                    case '#':
                    case ':':
                    case '=':
                        builder.append('\\');
                        builder.append(c);
                        break;
                    // A space is escaped only in keys or as a value's first character, so the
                    // value " a b" is written as "\ a b".
                    case ' ':
                        if (i == 0 || isKey) {
                            builder.append('\\');
                        }
                        builder.append(' ');
                        break;
                    default:
                        if ((c < ' ' || c > '~') & escape) {
                            builder.append('\\');
                            builder.append('u');
                            builder.append(toHexDigit(c >> 12 & 0xf));
                            builder.append(toHexDigit(c >> 8 & 0xf));
                            builder.append(toHexDigit(c >> 4 & 0xf));
                            builder.append(toHexDigit(c >> 0 & 0xf));
                        } else {
                            builder.append(c);
                        }
                }
            } else if (c == '\\') {
                builder.append('\\');
                builder.append('\\');
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Masks to the low four bits, so any int maps to one of the sixteen digits.
     */
    private static char toHexDigit(int value) {
        return HEX_DIGITS[value & 0xf];
    }
}
