package util.stacktrace

/**
 * The platform's own stack traces, unchanged.
 */
class DefaultStackTraceStrategy : StackTraceStrategy
