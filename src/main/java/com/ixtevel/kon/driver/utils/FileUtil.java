/*
 * Builds paths under the external storage root, and deletes, measures and reads files there.
 * getFile joins the root with a path. deleteFolderFile and getFolderSize walk a tree recursively.
 * getCacheSize turns the byte total into a unit string through formatSize and
 * NumberUtil.subZeroAndDot.
 */
package com.ixtevel.kon.driver.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;

/**
 * 存储卡上的文件与缓存目录
 */
public class FileUtil {

    /**
     * 崩溃信息文件，在应用目录 /56kon_driver/ 下
     */
    private static final String EXCEPTION_FILE = "/56kon_driver/exception.log";

    public static String getSDCardBasePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 存储卡上的文件或目录，path 以 / 开头，如 /56kon_driver/
     */
    public static File getFile(String path) {
        // Plain concatenation, so path must begin with a slash: /56kon_driver/ becomes the storage
        // root followed by /56kon_driver/.
        return new File(getSDCardBasePath() + path);
    }

    /**
     * 存储卡上缓存目录的完整路径
     */
    public static String getCacheFolder(String path) {
        return getFile(path).getAbsolutePath();
    }

    public static void mkDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
    }

    /**
     * 删除目录下以 suffix 结尾的文件（如旧的安装包 .apk）
     */
    public static void deleteFile(String dirPath, String suffix) {
        File[] files = new File(dirPath).listFiles();
        // listFiles gives null for a missing path, a plain file or an I/O error, and then the
        // method does nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only plain files at this level are removed; subfolders are neither entered nor
            // deleted.
            if (file.isFile() && file.getName().endsWith(suffix)) {
                file.delete();
            }
        }
    }

    /**
     * 删除目录下的所有文件和子目录；deleteThisPath 为 true 时连目录本身一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                // Each child is emptied and deleted before its parent, because File.delete does
                // not remove a folder that still has contents.
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        // With false the folder itself stays in place but empty, as when clearing a cache.
        if (deleteThisPath) {
            file.delete();
        }
    }

    /**
     * 目录（或文件）占用的大小，如 0KB、12.5KB、3.21MB
     */
    public static String getCacheSize(File file) {
        return formatSize(getFolderSize(file));
    }

    /**
     * 最近一次崩溃的信息；没有时为 ""
     */
    public static String readExceptionFile() {
        File file = getFile(EXCEPTION_FILE);
        if (!file.isFile()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // The file is read as UTF-8 line by line, and each line gets '\n' back, so text without a
        // final newline gains one.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } catch (IOException e) {
            // On a read error, the lines read so far are still returned.
            e.printStackTrace();
        }
        return builder.toString();
    }

    private static long getFolderSize(File file) {
        // A path that does not exist is not a file and lists null, so its size is 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        String[] units = {"KB", "MB", "GB"};
        // Bytes are turned into KB first, so KB is the smallest unit: 512 bytes gives 0.5KB.
        double value = size / 1024d;
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit is GB. For example, 3 366 000
        // bytes is 3287.11 KB, which becomes 3.21 MB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // The value is rounded half up to two decimals, and toPlainString keeps it out of exponent
        // notation before NumberUtil.subZeroAndDot adjusts it.
        return NumberUtil.subZeroAndDot(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()) + units[unit];
    }
}
