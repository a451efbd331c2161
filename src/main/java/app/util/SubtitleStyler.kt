/*
 * Styles an ExoPlayer SubtitleView with a fixed 15 sp text size and the given text color, with no
 * background, no window color and no edge. A null view is ignored.
 */
package app.util

import android.content.Context
import android.graphics.Color
import androidx.annotation.Dimension
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.SubtitleView

abstract class SubtitleStyler {
    companion object {
        @JvmStatic
        fun applySubtitleStyle(context: Context, subtitleView: SubtitleView?, color: Int) {
            subtitleView?.let { subtitle ->
                subtitle.setFixedTextSize(Dimension.SP, 15f)
                // color is a color resource id, not a color value; it is resolved here through the
                // context's resources.
                val textColor = context.resources.getColor(color)
                subtitle.setStyle(
                    CaptionStyleCompat(
                        textColor,
                        Color.TRANSPARENT,
                        Color.TRANSPARENT,
                        0,
                        Color.WHITE,
                        null
                    )

                )
            }
        }
    }
}
