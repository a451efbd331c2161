/*
 * Counts the bytes a UTF-8 encoding of a substring would take without encoding it. Chars below
 * 0x80 and 0x800 count 1 and 2, other non-surrogates 3, and valid surrogate pairs 4.
 */
package text

fun String.utf8Length(beginIndex: Int = 0, endIndex: Int = length): Long {
    // A failed require throws IllegalArgumentException.
    require(beginIndex >= 0) { "beginIndex < 0: $beginIndex" }
    require(endIndex >= beginIndex) { "endIndex < beginIndex: $endIndex < $beginIndex" }
    require(endIndex <= length) { "endIndex > string.length: $endIndex > ${length}" }

    var result = 0L
    var i = beginIndex
    while (i < endIndex) {
        val c = get(i)
        when {
            c < 0x80.toChar() -> {
                result += 1
            }

            c < 0x800.toChar() -> {
                result += 2
            }

            c < 0xd800.toChar() || c > 0xdfff.toChar() -> {
                result += 3
            }

            else -> {
                // A valid surrogate pair takes 4 bytes; an unpaired surrogate counts as 1.
                val low = if (i + 1 < endIndex) get(i + 1) else 0.toChar()
                // An unpaired or trailing high surrogate, or a stray low one, counts 1. Example:
                // "a€😀" gives 1+3+4 = 8.
                if (c > 0xdbff.toChar() || low < 0xdc00.toChar() || low > 0xdfff.toChar()) {
                    result += 1
                    i++
                    continue
                } else {
                    result += 4
                    i += 2
                    continue
                }
            }
        }
        i++
    }
    return result
}
