package logtree;

import logging.Logger;

/**
 * The trees a logger dispatches to are Loggers themselves.
 */
public abstract class Trees {

  public static Logger asTree(Object tree) {
    return (Logger) tree;
  }
}
