/*
 * Serves a yearly listening analysis from a JSON copy in the shared cache, falling back to the
 * REST API on a miss and caching only results without an error. The private load and save helpers
 * must build the same per-year key, and the TypeToken subclass gives Gson the type to rebuild.
 */
package app.playlist

import com.google.gson.reflect.TypeToken
import com.elrinix.app.podcast.model.ListeningAnalysisResult
import app.network.ApiProvider
import app.util.CacheHolder
import app.util.GsonHelper
import logging.Logs
import java.lang.reflect.Type

class ListeningAnalysisRepository {
    private fun loadCachedAnalysis(year: Int): ListeningAnalysisResult? {
        // For example, year 2023 gives listening_analysis_year_2023, which cacheListeningAnalysis
        // also writes, so both helpers must keep the same format.
        val key = String.format("listening_analysis_year_%d", year)
        var result: ListeningAnalysisResult? = null
        val json = CacheHolder.getInstance().get(key)
        if (json != null) {
            val type: Type = ListeningAnalysisType().type
            result = GsonHelper.fromJson<ListeningAnalysisResult>(json, type)
            Logs.info("get listening analysis cache = $result")
        }
        return result
    }

    private fun cacheListeningAnalysis(year: Int, result: ListeningAnalysisResult) {
        val key = String.format("listening_analysis_year_%d", year)
        val json = GsonHelper.toJson(result)
        CacheHolder.getInstance().put(key, json, 3600)
        Logs.info("save listening analysis cache")
    }

    fun fetchListeningAnalysis(year: Int): ListeningAnalysisResult? {
        var result = loadCachedAnalysis(year)
        if (result == null) {
            result = ApiProvider.getRestApi().reqListeningAnalysis(year).execute().body()
            Logs.info("req listening analysis result = $result")
            // A result carrying an error is still returned but not cached, so the next call asks
            // the API again.
            if (result != null && result.getError() == null) {
                cacheListeningAnalysis(year, result)
            }
        }
        return result
    }

    private class ListeningAnalysisType : TypeToken<ListeningAnalysisResult?>()
}
