package logging;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

/**
 * Helpers of DefaultLogger: the text forms of throwables and objects, and the writes to the
 * platform log.
 */
abstract class LogUtil {

  private static final String TAG = "Podcast";

  /** Called with the raw message before it is formatted. */
  static void onLog(String message) {
    Log.v(TAG, String.valueOf(message));
  }

  static void print(String message) {
    Log.i(TAG, String.valueOf(message));
  }

  static String stackTraceString(Throwable t) {
    StringWriter sw = new StringWriter();
    t.printStackTrace(new PrintWriter(sw));
    return sw.toString();
  }

  static String toLogString(Object object) {
    if (object instanceof Object[]) {
      return Arrays.deepToString((Object[]) object);
    }
    return String.valueOf(object);
  }
}
