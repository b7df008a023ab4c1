/*
 * Gives the other classes one static place to send exceptions and messages; logDefault forwards to
 * logWithTag with the stored default tag.
 */
package com.galbenia.vangogh.util;

import com.datavisorobfus.BaseUploadViewModel;

public class Logger {

    /**
     * default tag name
     */
    private static String tag = BaseUploadViewModel.TAG;

    public static void logException(Throwable throwable) {
    }

    public static void log(String s) {
    }


    public static void logDefault(String s) {
        logWithTag(tag, s);
    }

    public static void logTagged(String tag, String s) {
    }

    public static void logWithTag(String tag, String s) {
    }


}
