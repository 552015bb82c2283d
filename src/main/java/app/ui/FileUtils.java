/*
 * Answers whether a file of the given name exists among the app's private files, returning true on
 * the first equal name and false otherwise.
 */
package app.ui;

import android.content.Context;

/**
 * The app's private files, under the name GraphicUtils calls them by.
 */
public class FileUtils {

    public static boolean fileExists(Context ctx, String fileName) {
        boolean res = false;
        for (String candidate: ctx.fileList()) {
            // This matches exact names only, among the files in the app's private files directory.
            if (candidate.equals(fileName)) return true;
        }
        return res;
    }
}
