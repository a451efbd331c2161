package logging;

public interface Logger {
  /* Log a message for debugging purposes. Use format strings for printf-style formatting. */
  void debug(String message, Object... args);

  /* Log a message for information purposes. Use format strings for printf-style formatting. */
  void info(String message, Object... args);

  /* Log an error with a formattable message, for example "Something failed: %d" */
  void error(String message, Object... args);

  /**
   * The throwable may be null; when given, its stack trace is added to the message.
   */
  void error(Throwable t, String message, Object... args);

  /* Log an object */
  void debugObject(Object object);

  /** Set a one-time tag for use on the next logging call. */
  Logger tag(String tag);

}
