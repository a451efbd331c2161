/*
 * Enumerates twelve Java declaration modifiers; ordinals follow the listed order.
 */
package modifiers;

public enum Modifier {

    PUBLIC,
    PROTECTED,
    PRIVATE,
    ABSTRACT,
    DEFAULT,
    STATIC,
    FINAL,
    TRANSIENT,
    VOLATILE,
    SYNCHRONIZED,
    NATIVE,
    STRICTFP;

}
