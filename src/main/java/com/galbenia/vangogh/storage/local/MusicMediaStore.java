/*
 * Persists a text value as an encrypted audio entry in shared external storage through MediaStore
 * and reads it back by name. writeToMediaStore encrypts the text with crypto.d2a, inserts a row
 * named fileName plus ".mp3" and writes the bytes into it; readFromMediaStore looks up that
 * display name, reads the bytes and decrypts them with crypto.a2d. Both sides convert between
 * String and bytes with the platform default charset, and failures are logged and returned as null
 * or false rather than thrown.
 */
package com.galbenia.vangogh.storage.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.galbenia.vangogh.bridge.crypto;
import com.galbenia.vangogh.util.Logger;
import com.galbenia.vangogh.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class MusicMediaStore {

  public static String readFromMediaStore(Context context, String fileName) {
    Cursor cursor = null;
    try {
      if (StringUtils.isEmpty(fileName)) {
        return null;
      }
      // The lookup name must carry the same suffix that writeToMediaStore adds, e.g. "abc" is
      // searched as "abc.mp3".
      String fileNameWithSuffix = fileName + ".mp3";
      String selection = MediaStore.Audio.Media.DISPLAY_NAME + " = ?";
      cursor = context.getContentResolver()
          .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media._ID},
              selection, new String[]{fileNameWithSuffix}, null);

      if (null != cursor && cursor.moveToFirst()) {
        do {
          int columnIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
          String id = cursor.getInt(columnIndex) + "";

          Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
          // withAppendedPath always yields a Uri, so the first matching row is read and the method
          // returns from inside the loop; if several rows share the name, only the one the
          // resolver returns first is used.
          if (null != uri) {
            InputStream is = context.getContentResolver().openInputStream(uri);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int length = -1;
            while ((length = is.read(buffer, 0, 512)) != -1) {
              bos.write(buffer, 0, length);
            }

            byte[] dataBytes = bos.toByteArray();
            byte[] out_data = crypto.a2d(dataBytes);
            // A null result from a2d returns null at once rather than trying another matching row.
            if (null != out_data) {
              return new String(out_data);
            }
            return null;
          }
        } while (cursor.moveToNext());
      }

    } catch (Throwable e) {
      Logger.logException(e);
    } finally {
      try {
        if (null != cursor) {
          cursor.close();
        }
      } catch (Throwable e) {
        Logger.logException(e);
      }
    }

    return null;
  }

  public static boolean writeToMediaStore(Context context, String fileName, String textValue) {
    boolean ret = false;
    try {
      if (StringUtils.isEmpty(fileName) || StringUtils.isEmpty(textValue)) {
        return false;
      }
      fileName += ".mp3";

      byte[] contentData = textValue.getBytes();
      byte[] encryptedData = crypto.d2a(contentData);
      if (null == encryptedData) {
        return false;
      }

      // connect media store and insert value
      ContentValues updateValues = new ContentValues();
      updateValues.put(MediaStore.Audio.Media.DISPLAY_NAME, fileName);
      // Below Android 10 the entry's file path in the public Music directory is set explicitly;
      // from Android 10 on the DATA column is left out and the provider picks the location.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        File targetFile = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                .getAbsolutePath(),
            fileName);
        updateValues.put(MediaStore.Audio.Media.DATA, targetFile.getAbsolutePath());
      }

      Uri contextUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
      // Each call inserts a new row, so writing the same name twice leaves two entries rather than
      // replacing the first.
      Uri insertResult = context.getContentResolver().insert(contextUri, updateValues);

      // Write the encrypted content into the new media entry
      if (insertResult != null) {
        OutputStream outputStream = context.getContentResolver()
            .openOutputStream(insertResult);

        if (outputStream != null) {
          outputStream.write(encryptedData);
          outputStream.flush();
          outputStream.close();
          ret = true;
        }

      }

    } catch (Throwable e) {
      Logger.logException(e);
    }

    return ret;
  }

}
