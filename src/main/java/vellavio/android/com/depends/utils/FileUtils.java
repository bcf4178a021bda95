package vellavio.android.com.depends.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.DependsApplication;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * Total size in bytes of a file, or of every file under a folder.
     */
    public static long getFilesAndFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFilesAndFolderSize(child);
            }
        }
        return size;
    }

    /**
     * A byte count as text, e.g. 0B, 512B, 1.50KB, 12.30MB, 1.02GB.
     */
    public static String getFileSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * Path of the named file in the app's files directory; readJson reads the same file.
     */
    public static String getFilePathName(String name) {
        return new File(DependsApplication.getInstance().getFilesDir(), name).getPath();
    }

    /**
     * The lines of the named file in the app's files directory; empty when it cannot be read.
     */
    public static List<String> readJson(Context context, String name) {
        List<String> lines = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(new File(context.getFilesDir(), name)), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return lines;
    }
}
