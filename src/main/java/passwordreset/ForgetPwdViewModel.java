/*
 * The layout binds email and submitClickListener. submit checks the form, raises the loading flag
 * from BaseViewModel and sends the trimmed email. The callback lowers loading in every case and
 * writes toastMessage. On success it also writes resultCode, which the screen observes and answers
 * with handleResultCode.
 */
package passwordreset;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elrinix.app.podcast.R;
import com.elrinix.app.podcast.model.json.CommonBean;

import app.lifecycle.ViewIds;
import app.network.ResponseCallback;
import app.playlist.ForgetPasswordTask;
import app.viewmodel.BaseViewModel;

/**
 * Forgot-password form: sends the typed email to ForgetPasswordTask. A reply without error sets
 * the result code to ViewIds.resultCodeOk; any message is shown as a toast.
 */
public class ForgetPwdViewModel extends BaseViewModel {

    public final MutableLiveData<String> email = new MutableLiveData<>("");
    public final View.OnClickListener submitClickListener = v -> submit();
    private final MutableLiveData<String> toastMessage = new MutableLiveData<>();
    private final MutableLiveData<Integer> resultCode = new MutableLiveData<>();
    private final ForgetPasswordTask task = new ForgetPasswordTask();

    public ForgetPwdViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Boolean> loading() {
        return getLoading();
    }

    public LiveData<String> toastMessage() {
        return toastMessage;
    }

    public LiveData<Integer> resultCode() {
        return resultCode;
    }

    public void submit() {
        // A tap while a request is pending is ignored, so only one request runs at a time.
        if (Boolean.TRUE.equals(getLoading().getValue())) {
            return;
        }
        // A null or empty email is refused with the form-empty message before any request is sent.
        if (TextUtils.isEmpty(email.getValue())) {
            toastMessage.setValue(getApplication().getString(R.string.error_message_form_empty));
            return;
        }
        getLoading().setValue(Boolean.TRUE);
        addSubscription(task.forgetPassword(email.getValue().trim(), new ResponseCallback<CommonBean>(getApplication()) {
            @Override
            public void onResult(CommonBean result) {
                getLoading().setValue(Boolean.FALSE);
                // A reply counts as success only when it exists and has no error. Otherwise its
                // error, or null when no reply came, goes through onFailure to produce the same
                // toast.
                if (result != null && result.getError() == null) {
                    toastMessage.setValue(result.getMsg());
                    // toastMessage is set before resultCode, so its observers see the message
                    // before the screen is told to close.
                    resultCode.setValue(ViewIds.resultCodeOk);
                } else {
                    onFailure(result != null ? result.getError() : null);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                getLoading().setValue(Boolean.FALSE);
                toastMessage.setValue(errorMsg);
            }
        }));
    }

    /**
     * The reset mail is on its way, so the form closes.
     */
    public void handleResultCode(Activity activity) {
        activity.finish();
    }
}
