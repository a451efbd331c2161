/*
 * Static entry point that forwards every call to one shared DefaultLogger. tagged sets a tag for
 * the next call on the current thread and returns that logger for chaining.
 */
package logging;

public abstract class Logs {

  /** Tag of the video player's log lines. */
  public static final String VIDEO_TAG = "VideoPlayer";

  private static Logger logger = new DefaultLogger();

  public static void debug(String message, Object...args) {
    logger.debug(message, args);
  }

  public static void info(String message, Object...args) {
    logger.info(message, args);
  }

  public static void error(String message, Object...args) {
    logger.error(null, message, args);
  }

  public static void debugObject(Object object) { logger.debugObject(object); }

  public static Logger tagged(String tag) { return logger.tag(tag); }

}
