/*
 * Wraps search-related API calls. Two calls run synchronously and return the parsed body. Two run
 * through Rx and deliver to a ResponseCallback via CallbackSubscriber.
 */
package app.playlist;

import com.elrinix.app.podcast.model.SearchAutoBean;
import com.elrinix.app.podcast.model.json.CommonBean;

import app.network.ApiProvider;
import app.network.CallbackSubscriber;
import app.network.ResponseCallback;
import app.util.AppUtils;
import app.util.SchedulerProvider;
import app.util.StringResourceUtil;

import rx.Subscription;

public class SearchRepository {

    /**
     * Blocks until the response arrives and returns null when the body is null. Any exception,
     * including a checked IOException, is rethrown as is through sneakyThrow.
     */
    public SearchAutoBean autoComplete(String query) {
        SearchAutoBean result=null;
        try {
            result= ApiProvider.getRestApi()
                    .searchAutoComplete(query)
                    .execute().body();

        } catch (Exception e) {
            throw sneakyThrow(e);
        }

        return result;
    }

    public CommonBean reportClick(String itemId, String itemType) {
        CommonBean result=null;
        try{
            result= ApiProvider.getRestApi()
                .reqClickReport(itemId, itemType)
                .execute().body();
        } catch(Exception e) {
            throw sneakyThrow(e);
        }
        return result;
    }

    /**
     * callback must not be null, because its context is read. The localized string is sent only
     * when logging is not disabled; otherwise it is an empty string.
     */
    public Subscription searchEpisodes(String query, int style, int page, ResponseCallback callback) {

        String localized="";
        if(!AppUtils.isLoggingDisabled()){
            localized= StringResourceUtil.getLocalizedString(callback.context);
        }
        Subscription subscription = ApiProvider.getRestApi().searchEpisode(query, style, page,localized)
                .compose(SchedulerProvider.io())
                .subscribe( new CallbackSubscriber(callback, callback.context));
        return subscription;
    }

    public Subscription searchPodcasts2(String query, ResponseCallback callback) {
        Subscription subscription =  ApiProvider.getRestApi().searchPodcasts(query)
                .compose(SchedulerProvider.io())
                .subscribe( new CallbackSubscriber(callback, callback.context));
        return subscription;
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked under erasure, so the original throwable is thrown. The
        // RuntimeException return type lets callers write throw sneakyThrow(e), which the compiler
        // accepts as ending the method.
        throw (T) thrown;
    }

}
