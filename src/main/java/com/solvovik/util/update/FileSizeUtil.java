/*
 * Deletes a directory tree depth first, so each folder is emptied before its own delete is tried.
 */
package com.solvovik.util.update;

import java.io.File;

public class FileSizeUtil {

    /**
     * Deletes everything under filePath, and the folder itself when deleteThisPath is set.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null) {
            return;
        }
        deleteFile(new File(filePath), deleteThisPath);
    }

    private static void deleteFile(File file, boolean deleteThis) {
        // listFiles returns null for a plain file or an unreadable path, so such a file only goes
        // on to its own delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are always deleted, whatever flag the top call was given.
                deleteFile(child, true);
            }
        }
        if (deleteThis) {
            file.delete();
        }
    }
}
