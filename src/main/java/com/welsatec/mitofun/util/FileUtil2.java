package com.welsatec.mitofun.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for DownloadUtil and IPhoneSubInfoUtil; text is read and written as UTF-8.
 */
public class FileUtil2 {

    /**
     * True when the directory exists afterwards; false if a file stands at that path.
     */
    public static boolean createOrExistsDir(String dirPath) {
        File dir = new File(dirPath);
        // A plain file at dirPath gives false and is left alone. mkdirs also creates any missing
        // parents.
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    public static boolean isFileExists(File file) {
        // Null gives false rather than throwing.
        return file != null && file.exists();
    }

    /**
     * True when the file exists afterwards; its parent directories are created as needed.
     */
    public static boolean createOrExistsFile(File file) {
        if (file == null) return false;
        // A directory at this path gives false.
        if (file.exists()) return file.isFile();
        File parent = file.getParentFile();
        if (parent != null && !createOrExistsDir(parent.getPath())) return false;
        try {
            // False when something appeared at the path since the exists check.
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String readFile(String dir, String name) throws IOException {
        // A missing file throws FileNotFoundException. The stream is closed even when a read
        // fails.
        InputStream in = new FileInputStream(new File(dir, name));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Decoding runs only after all bytes are in. A multi-byte character split across two
            // 1024-byte reads therefore stays whole.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public static void writeFile(String dir, String name, String content) throws IOException {
        // If the directory cannot be made, the FileOutputStream below throws instead.
        createOrExistsDir(dir);
        // Any existing file is truncated and overwritten, never appended to.
        OutputStream out = new FileOutputStream(new File(dir, name));
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
