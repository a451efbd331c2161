package util.stacktrace

/**
 * How stack traces are handled on this platform; SuppressionHelper hands one out.
 */
interface StackTraceStrategy
