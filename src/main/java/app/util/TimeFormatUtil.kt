/*
 * Formats timestamps and durations as text. Timestamps are in milliseconds and use the default
 * time zone. Each call creates its own SimpleDateFormat, so no formatter is shared between
 * threads.
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class TimeFormatUtil {
    companion object {
        /**
         * Always uses English month names, for example "March", whatever the device language.
         */
        fun getMonthName(timeMillis: Long): String {
            val date = Date(timeMillis)
            val locale = Locale.ENGLISH
            val format = SimpleDateFormat("MMMM", locale)
            return format.format(date)
        }

        /**
         * The day of the time in the default time zone, for example "2024-03-05".
         */
        fun formatDate(timeMillis: Long): String {
            return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(timeMillis))
        }

        /**
         * duration is in seconds and leftover seconds are dropped: 3725 gives 1 h and (3725 -
         * 3600) / 60 = 2, so "1 h 2 m"; 125 gives "2 m", and null gives "0 m".
         */
        fun formatDuration(duration: Long?): String {
            if (duration == null) return "0 m"

            val hours = duration / 3600
            val minutes = (duration - hours * 3600) / 60

            return if (hours > 0) {
                String.format("%d h %d m", hours, minutes)
            } else {
                String.format("%d m", minutes)
            }
        }
    }
}
