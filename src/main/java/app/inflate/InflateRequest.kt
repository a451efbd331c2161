/*
 * Holds the arguments of one view inflation request: view name, context, optional attributes and
 * parent, and the fallback view creator.
 */
package app.inflate

import android.content.Context
import android.util.AttributeSet
import android.view.View
import io.github.inflationx.viewpump.FallbackViewCreator

/** Represents a LayoutInflater LayoutInflation request */
data class InflateRequest(
    val name: String,
    val context: Context,
    val attrs: AttributeSet? = null,
    val parent: View? = null,
    val fallbackViewCreator: FallbackViewCreator
) {
    companion object
}
