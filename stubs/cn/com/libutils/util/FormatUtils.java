/*
 * Stand-in for cn.com.libutils.util.FormatUtils (utility library not served).
 */
package cn.com.libutils.util;

import java.util.Locale;

public class FormatUtils {

    /** A byte count as text: "512B", "1.5KB", "2.25MB", "1.00GB". */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024.0);
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", bytes / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", bytes / (1024.0 * 1024 * 1024));
    }
}
