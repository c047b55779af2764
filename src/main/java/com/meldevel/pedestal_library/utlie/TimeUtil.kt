package com.meldevel.pedestal_library.utlie

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Time conversions for exam timers and date fields.
 */
object TimeUtil {

    /**
     * The moment, in milliseconds, that lies minutes after a "yyyy-MM-dd HH:mm:ss" time, e.g. the
     * check-in time plus the exam duration. A time that cannot be read gives 0, which is already
     * past.
     */
    fun getTimeStamp(time: String, minutes: Int): Long {
        return try {
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time) ?: return 0
            date.time + minutes * 60 * 1000L
        } catch (e: ParseException) {
            0
        }
    }

    /**
     * Seconds as a countdown text: 600 gives "10:00", 3725 gives "01:02:05". Negative counts as 0.
     */
    fun secondsToTime(seconds: Long): String {
        val total = if (seconds < 0) 0 else seconds
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val secs = total % 60
        return if (hours > 0) {
            String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs)
        } else {
            String.format(Locale.CHINA, "%02d:%02d", minutes, secs)
        }
    }

    /**
     * A date text in the given pattern as milliseconds; text that does not match gives 0.
     */
    fun string2Millis(time: String, pattern: String): Long {
        return try {
            SimpleDateFormat(pattern, Locale.CHINA).parse(time)?.time ?: 0
        } catch (e: ParseException) {
            0
        }
    }
}
