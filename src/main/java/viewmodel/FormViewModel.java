/*
 * Backs a sign-up form whose generic title and subtitle fields carry the email and the password.
 * email() and password() return the same ObservableField objects as getTitle() and getSubtitle(),
 * so the layout and the code share one value. submit() reads both fields when it is called and
 * sets loading. Either callback clears loading, then puts the TokenInfo into tokenInfo or the text
 * into errorMessage.
 */
package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elrinix.app.podcast.model.TokenInfo;

import app.network.ResponseCallback;
import app.playlist.AccountTasks;
import app.viewmodel.BaseViewModel;

/**
 * Sign-up form: the title field holds the email and the subtitle field the password, both bound
 * two-way by the form binding. submit() signs up through AccountTasks.signUp.
 */
public class FormViewModel extends BaseViewModel {

    /**
     * Starts as an empty string, not null, so an untouched field is submitted as "".
     */
    private final ObservableField<String> title = new ObservableField<>("");
    private final ObservableField<String> subtitle = new ObservableField<>("");
    private final ObservableField<TokenInfo> tokenInfo = new ObservableField<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public FormViewModel(@NonNull Application application) {
        super(application);
    }

    public ObservableField<String> getTitle() {
        return title;
    }

    public ObservableField<String> getSubtitle() {
        return subtitle;
    }

    /**
     * Same object as getTitle(); a write through either is seen by both.
     */
    public ObservableField<String> email() {
        return title;
    }

    public ObservableField<String> password() {
        return subtitle;
    }

    public ObservableField<TokenInfo> tokenInfo() {
        return tokenInfo;
    }

    /**
     * Only exposes the base class's loading value as read-only LiveData.
     */
    public LiveData<Boolean> loading() {
        return getLoading();
    }

    public LiveData<String> errorMessage() {
        return errorMessage;
    }

    public void submit() {
        getLoading().setValue(Boolean.TRUE);
        // The values are read once here; edits made after submit() do not change the request in
        // flight.
        addSubscription(AccountTasks.signUp(title.get(), subtitle.get(),
                new ResponseCallback<TokenInfo>(getApplication()) {
                    @Override
                    public void onResult(TokenInfo result) {
                        getLoading().setValue(Boolean.FALSE);
                        // Setting this field is the success signal that observers of tokenInfo
                        // react to.
                        tokenInfo.set(result);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        getLoading().setValue(Boolean.FALSE);
                        // loading is cleared before the message is posted, so a failure never
                        // leaves the spinner on.
                        errorMessage.setValue(errorMsg);
                    }
                }));
    }
}
