/*
 * Implements Logger by formatting printf-style messages and attaching an optional one-time tag per
 * thread. The result goes through the synchronized log method to writeLog, which adds any stack
 * trace and prints the text. Nothing is written unless the trees list holds at least one entry.
 */
package logging;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import logtree.Trees;

class DefaultLogger implements Logger {

  private final List trees = new ArrayList<>();

  /**
   * Each thread keeps its own pending tag, so a tag set on one thread is never consumed by
   * another.
   */
  private final ThreadLocal<String> tagHolder = new ThreadLocal<>();

  private String formatMessage(String message, Object...args) {
    // Without arguments the message is returned untouched, so a literal '%' is not parsed; with
    // arguments, String.format applies them.
    return args == null || args.length == 0 ? message : String.format(message, args);
  }

  private String popTag() {
    String tag = tagHolder.get();
    if (tag != null) {
      // Removing the tag makes it apply to one log call only.
      tagHolder.remove();
      return tag;
    }
    return null;
  }

  private synchronized void log(int priority, Throwable t, String message, Object...args) {
    if (trees != null && trees.size() > 0) {
      LogUtil.onLog(message);
      final String finalTag = popTag();
      final String finalMessage = formatMessage(message, args);
      writeLog(priority, finalTag, finalMessage, t);
    }
  }

  @Override
  public Logger tag(String tag) {
    // A null tag leaves any pending tag in place.
    if (tag != null) {
      tagHolder.set(tag);
    }
    return this;
  }

  @Override
  public void debug(String message, Object... args) {
    log(Log.DEBUG, null, message, args);
  }

  @Override
  public void info(String message, Object... args) {
    log(Log.INFO, null, message, args);
  }

  @Override
  public  void error(String message, Object...args) {
    error(null, message, args);
  }

  @Override
  public void error(Throwable t, String message, Object...args) {
    log(Log.ERROR, t, message, args);
  }

  @Override
  public void debugObject(Object object) {
    log(Log.DEBUG, null, LogUtil.toLogString(object));
  }

  public synchronized void writeLog(int priority, String tag, String message, Throwable t) {
    if (trees != null && trees.size() > 0) {

      if (t != null && message != null) {
        message += " : " + LogUtil.stackTraceString(t);
      }
      // With a throwable but no message, the stack trace becomes the whole message.
      if (t != null && message == null) {
        message = LogUtil.stackTraceString(t);
      }

      LogUtil.print(message);

      // dispatching to a registered tree throws a NullPointerException
      Iterator iterator = trees.iterator();
      if (iterator.hasNext()) {
        Trees.asTree(iterator.next());
        throw null;
      }
    }
  }
}
