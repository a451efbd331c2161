/*
 * Reads the user's podcast ids, stored as a JSON string array in the "my_pdc_id_list" preference,
 * and checks a single id against them. A missing or unparsable value gives null, which isMyPodcast
 * treats as not subscribed.
 */
package app.playlist;

import android.content.Context;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import app.util.PreferenceUtils;

import logging.Logs;
import com.google.gson.reflect.TypeToken;

public abstract class MyPodcastIds  extends BaseService {

    /**
     * Parse failures are caught and logged, leaving the result null.
     */
    public static final List getMyPodcastIds(Context context) {
        List rstList = null;

        String ids = PreferenceUtils.getString(context, "my_pdc_id_list");
        if (ids != null) {
            try {
                Type listType = new TypeToken<List<String>>() {
                }.getType();
                rstList = (List) new Gson().fromJson(ids, listType);
                Logs.error("getMyPodcastIds:ids = " + rstList);
            } catch (Exception e) {
                Logs.error("error: %s", e);
            }
        }
        return rstList;
    }

    public static final boolean isMyPodcast(Context context, String pid) {
        List rstList = getMyPodcastIds(context);
        // False when either the list or pid is null.
        boolean rst = (rstList != null && pid != null && rstList.contains(pid)) ? true : false;
        Logs.error("isMyPodcastId:result = " + rst);
        return rst;
    }

}
