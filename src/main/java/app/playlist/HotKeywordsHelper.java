/*
 * Keeps the recent search keywords as one JSON document in CacheHolder under a fixed key.
 * addHotKeyword loads the whole list, edits it so the newest keyword is first, and writes the
 * whole list back through saveKeywords.
 */
package app.playlist;

import android.text.TextUtils;

import com.elrinix.app.podcast.model.HotKeywords;

import java.lang.reflect.Type;

import app.util.CacheHolder;
import app.util.GsonHelper;

import logging.Logs;
import com.google.gson.reflect.TypeToken;

public abstract class HotKeywordsHelper extends BaseService {

    public static String getHistoryKey() {
        return "com.elrinix.history.keywords.list";
    }

    public static void saveKeywords(HotKeywords keywords) {
        String key = getHistoryKey();
        String value = GsonHelper.toJson(keywords);
        CacheHolder.getInstance().put(key, value);
        Logs.info("save history keywords = %s", keywords.getHot_keywords());
    }

    /**
     * Returns an empty HotKeywords when nothing is cached, and null if GsonHelper yields null for
     * the stored text.
     */
    public static HotKeywords loadKeywords() {
        HotKeywords hotKeywords = new HotKeywords();
        //Get history key from cache.
        String key = getHistoryKey();
        String value = CacheHolder.getInstance().get(key);
        if (value != null) {
            Type type = new TypeToken<HotKeywords>() {
            }.getType();
            hotKeywords = (HotKeywords) GsonHelper.fromJson(value, type);
            if (hotKeywords != null && hotKeywords.getHot_keywords() != null) {
                Logs.info("read history keywords keywords size = %d",
                        hotKeywords.getHot_keywords().size());
            }
        }
        return hotKeywords;
    }

    public static void addHotKeyword(final String keyword) {
        // TextUtils.isEmpty rejects both null and "".
        if ("".equals(keyword) || TextUtils.isEmpty(keyword)) {
            return;
        }
        HotKeywords hotKeywords = loadKeywords();
        if (hotKeywords == null) {
            hotKeywords = new HotKeywords();
        }
        // Trimming happens before the duplicate check, so a full list of 15 loses its last entry,
        // e.g. a new keyword still leaves 15 entries with it at index 0.
        if (hotKeywords.getHot_keywords().size() >= 15) {
            hotKeywords.getHot_keywords().remove
                    (hotKeywords.getHot_keywords().size() - 1);
        }
        Logs.info("hot key words list = %s", hotKeywords.getHot_keywords());
        if (hotKeywords.getHot_keywords().contains(keyword)) {
            // A keyword already at the front returns without saving, so any trim just done is not
            // stored.
            if (keyword.equals(hotKeywords.getHot_keywords().get(0))) {
                Logs.error("hot key words list is first, then do nothing!");
                return;
            }
            // An existing keyword moves to the front, e.g. one at index 3 of 10 ends at index 0
            // with the size unchanged.
            hotKeywords.getHot_keywords().remove(keyword);
            Logs.info("hot key words list remove = %s", hotKeywords.getHot_keywords());
            hotKeywords.getHot_keywords().add(0, keyword);
        } else {
            hotKeywords.getHot_keywords().add(0, keyword);
            Logs.info("hot key words list add = %s", hotKeywords.getHot_keywords());
        }
        saveKeywords(hotKeywords);
    }
}
