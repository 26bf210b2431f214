package com.melrolia.player.helper;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileUtils {

    public static final int IO_BUFFER_SIZE = 8 * 1024;

    /**
     * Joins the asset's lines with no separators, since readLine strips them: "a\nb" becomes "ab".
     * Any error ends reading and returns what was read so far, possibly "".
     */
    public static String readFromfile(String filename, Context context) {

        BufferedReader inputStream = null;
        StringBuilder returnString = new StringBuilder();

        try {
            InputStream fIn = context.getResources().getAssets().open(filename, Context.MODE_WORLD_READABLE);

            inputStream = new BufferedReader(new InputStreamReader(fIn));
            String line = null;
            while ((line = inputStream.readLine()) != null) {
                returnString.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            // Closing the reader also closes the asset stream it wraps.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e2) {
                e2.getMessage();
            }
        }
        return returnString.toString();
    }

    /**
     * Copy the content of the input stream into the output stream, using a
     * temporary 1024 byte buffer. Errors during the copy are ignored.
     *
     * @param in  The input stream to copy from.
     * @param out The output stream to copy to.
     */
    public static void copyStream(InputStream in, OutputStream out) {
        // Neither stream is closed here; the caller owns both. After a failed read or write, out
        // may hold a partial copy.
        try {
            byte[] b = new byte[1024];
            int read;
            while ((read = in.read(b, 0, 1024)) != -1) {
                out.write(b, 0, read);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Check if external storage is built-in or removable.
     *
     * @return True if external storage is removable (like an SD card), false
     * otherwise.
     */
    public static boolean isExternalStorageRemovable() {
        // The platform call exists only from API 9, so older devices report storage as removable.
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            return Environment.isExternalStorageRemovable();
        }
        return true;
    }

    /**
     * Get the external app cache directory.
     *
     * @param context The context to use
     * @return The external cache dir
     */
    public static File getExternalCacheDir(Context context) {
        if (hasExternalCacheDir()) {
            return context.getExternalCacheDir();
        }

        // Before Froyo we need to construct the external cache dir ourselves
        final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        // The directory is not created here. Example: root /sdcard and package com.example.app
        // give /sdcard/Android/data/com.example.app/cache/.
        return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
    }

    /**
     * Check if OS version has external cache dir support.
     *
     * @return True if the OS version is Froyo or later.
     */
    public static boolean hasExternalCacheDir() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }
}
