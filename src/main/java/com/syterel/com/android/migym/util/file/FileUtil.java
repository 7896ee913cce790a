/*
 * Reads and writes small app files: plain strings in "<name>.txt" files under the app files
 * directory, a string map serialized to file.bin, and a PNG of a bitmap in the external cache that
 * is shared through a FileProvider Uri. Text writes go through saveStringsToFile, which
 * checkInCount and setLanguageToFiles both call, and getStringFromFile reads the same "<name>.txt"
 * path back. saveHashmap and getMap share the file.bin layout, so each key/value pair one writes
 * is read back in the same order by the other. I/O failures are caught here and printed or
 * recorded, not thrown to the caller.
 */
package com.syterel.com.android.migym.util.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.locale.LocaleUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Map;

/**
 * This class handles the file operations
 */
public class FileUtil {
    /**
     * Name of the PNG that saveTemporaryPromotionFile writes into the external cache directory.
     */
    private static final String TEMP_PROMO_FILENAME = "shared_promotion.png";

    /**
     * Overwrites filePath + ".txt" with saveString through saveStringsToFile; when context is null
     * nothing is written.
     */
    public static void checkInCount(final String saveString, final String filePath, Context context) {
        saveStringsToFile(saveString,filePath,context);
    }

    /**
     * The name must already carry its extension; getStringFromFile passes filePath + ".txt" so
     * this checks the same file it then opens.
     */
    private static boolean fileExistance(String filePath, Context context) {
        File file = context.getFileStreamPath(filePath);
        return file.exists();
    }


    /**
     * Rebuilds the map that saveHashmap wrote, returning null when file.bin does not exist or any
     * read fails, and an empty map when the file holds no entries.
     */
    public static Map<String, String> getMap(Context context) {
        FileInputStream fis;
        ObjectInputStream is;
        try {
            if (context.getFileStreamPath("file.bin").exists()) {
                fis = context.openFileInput("file.bin");
                is = new ObjectInputStream(fis);
                HashMap<String, String> gymMap = new HashMap<>();
                while (is.available() > 0) {
                    // Keys are written as raw bytes with no terminator; readLine stops at the end
                    // of that block of bytes, so it gives the key and readObject the value after it.
                    String key = is.readLine();
                    // The cast matches saveHashmap, which writes every value as a String object
                    // right after its key.
                    String value = (String) is.readObject();
                    gymMap.put(key, value);
                }
                return gymMap;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when file.bin is absent or a read failed, so callers must handle null rather
        // than an empty map.
        return null;
    }

    /**
     * Returns the text of filePath + ".txt" in the files directory, or "" when context or filePath
     * is null, the file is missing, or reading fails.
     */
    public static String getStringFromFile(final Context context, String filePath) {
        String ret = "";

        if (context == null || filePath == null) {
            return "";
        }

        if (fileExistance(filePath + ".txt", context)) {
            File file = new File(context.getFilesDir() + File.separator + filePath + ".txt");
            try {
                BufferedReader buffreader = new BufferedReader(new FileReader(file));

                String line;
                StringBuilder text = new StringBuilder();

                // readLine strips line terminators and none are added back, so a file with lines
                // "a" and "b" comes back as "ab".
                while ((line = buffreader.readLine()) != null) {
                    text.append(line);
                }
                buffreader.close();
                ret = text.toString();
            } catch (FileNotFoundException e) {
                FirebaseController.recordException(e);
            } catch (IOException e) {
                FirebaseController.recordException(e);
            } catch (NullPointerException e) {
                FirebaseController.recordException(e);
            }

        }
        return ret;
    }

    /**
     * FileWriter is opened without append, so the whole content of fileName + ".txt" is replaced;
     * a null context skips the write without any error.
     */
    public static void saveStringsToFile(String countString, String fileName, Context context) {
        if (context != null) {
            File file = new File(context.getFilesDir() + File.separator + fileName + ".txt");
            try {
                BufferedWriter writer = new BufferedWriter(new FileWriter(file));
                writer.write(countString);
                writer.close();
            } catch (IOException e) {
                FirebaseController.recordException(e);
            }
        }
    }

    /**
     * Writes each entry as the key's raw bytes followed by the value as a serialized object, the
     * layout getMap reads back; MODE_PRIVATE replaces any earlier file.bin.
     */
    public static void saveHashmap(Context context, Map<String, String> eventAndCheckin) {
        FileOutputStream fos;
        ObjectOutputStream os;
        try {
            fos = context.openFileOutput("file.bin", Context.MODE_PRIVATE);
            os = new ObjectOutputStream(fos);
            for (Map.Entry<String, String> entry : eventAndCheckin.entrySet()) {
                os.writeBytes(entry.getKey());
                os.writeObject(entry.getValue());
            }
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Save a photo into the external cache directory, in the shared promotion file
     *
     * @param bitmap the photo
     * @return the Uri created after saving the file
     */
    public static Uri saveTemporaryPromotionFile(Context context, Bitmap bitmap) {
        // Save file as temporary
        File tempFile = new File(context.getExternalCacheDir(), TEMP_PROMO_FILENAME);
        try {
            //noinspection ResultOfMethodCallIgnored
            tempFile.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(tempFile);

            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The authority is the package name plus ".provider" and must match a FileProvider
        // registered in the manifest, otherwise getUriForFile throws; the Uri is returned even
        // when writing the bitmap failed.
        return FileProvider.getUriForFile(context,
                context.getPackageName() + ".provider", tempFile);
    }

    /**
     * Removes the temporary file that was shared
     */
    public static void removeTemporaryPromotionFile() {
        File file = new File(Environment.getExternalStorageDirectory(), TEMP_PROMO_FILENAME);
        if (file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    /**
     * Saves only the language part of the current locale to locale.txt: "en_US" is split at the
     * underscore and stored as "en", and a null locale stores an empty string.
     */
    public static void setLanguageToFiles(Context context) {
        String locale = LocaleUtil.getLocale(context) != null ? String.valueOf(LocaleUtil.getLocale(context)) : "";
        if (locale.trim().contains("_")) {
            locale = locale.split("_")[0];
        }
        FileUtil.saveStringsToFile(locale, "locale", context);

    }

}
