/*
 * Small java.io helpers: read a whole file as UTF-8 text, test whether a path exists, and
 * overwrite a file with text, each catching and logging its own errors.
 */
package com.galbenia.vangogh.util;

import com.datavisorobfus.BaseUploadViewModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;

public class FileUtil2 {

  public static String readFileText(String filePath, String fileName) {
    StringBuilder sb = new StringBuilder();
    BufferedReader bufferedReader = null;
    try {

      File file = new File(filePath, fileName);
      if (!file.exists()) {
        return null;
      }
      bufferedReader = new BufferedReader(
          new InputStreamReader(new FileInputStream(file), "UTF-8"));
      String line;
      // readLine drops line terminators, so lines are joined with nothing between them, e.g.
      // "a\nb" comes back as "ab".
      while ((line = bufferedReader.readLine()) != null) {
        sb.append(line);
      }
      return sb.toString();
    } catch (IOException e) {
      Logger.logException(e);
    } finally {
      if (bufferedReader != null) {
        try {
          bufferedReader.close();
        } catch (Throwable e) {
        }
      }
    }
    // Reached only after an IOException, so callers get null for a missing file but an empty
    // string for a failed read.
    return "";
  }

  public static boolean fileExists(String path) {
    try {
      if (StringUtils.isEmpty(path)) {
        return false;
      }
      File file = new File(path);
      return file.exists();

    } catch (Throwable e) {
      Logger.logException(e);
    }
    return false;
  }

  public static int writeFileText(String path, String content) {
    // Returns 0 once the whole content is written and -1 on any failure; the FileWriter append
    // flag is false, so existing content is replaced.
    int ret = -1;
    Writer writer = null;
    try {
      File file = new File(path);
      writer = new FileWriter(file, false);
      writer.write(content);

      ret = 0;
    } catch (Throwable e) {
      Logger.logTagged(BaseUploadViewModel.TAG, e.getMessage());
    } finally {
      if (null != writer) {
        try {
          writer.close();
        } catch (IOException e) {
        }
      }
    }

    return ret;

  }
}
