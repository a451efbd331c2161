/*
 * Holds the application context, the shared xUtils DbUtils handle from App and a new Gson
 * instance, set at construction for subclass services to use.
 */
package app.playlist;

import android.content.Context;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.elrinix.app.podcast.App;

public abstract class BaseService {
    protected Context context;

    protected DbUtils dbUtils;

    protected Gson gson;


    public BaseService() {

        this(null);
    }

    public BaseService(DataManager dataManager) {
        context = App.context;
        dbUtils = App.getDbUtils();
        gson = new Gson();
    }


}
