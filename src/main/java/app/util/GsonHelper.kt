/*
 * Wraps one shared Gson instance for JSON parsing and writing; Type allows generic targets such as
 * lists.
 */
package app.util

import com.google.gson.Gson
import java.lang.reflect.Type

abstract class GsonHelper {
    companion object {
        private val gson = Gson()

        @JvmStatic
        fun <T> fromJson(json: String?, type: Type): T? {
            // Gson returns null for a null json string, which is why the result is nullable.
            return gson.fromJson<T>(json, type)
        }

        @JvmStatic
        fun toJson(obj: Any?): String {
            return gson.toJson(obj)
        }
    }
}
