/*
 * Looks up an organization by name and fetches a guest token, publishing results through LiveData.
 * searchOrganizations runs the repository query on an io thread, where queryOrganizations raises
 * and lowers the shared loading flag with postValue. The outcome is delivered on the main thread
 * as a single organization or null. fetchToken logs in as a guest using the device's Android ID
 * and sets tokenInfo, while saveOrganization passes its fields straight to the repository.
 */
package app.auth;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.elrinix.app.podcast.model.Organization;
import com.elrinix.app.podcast.model.TokenInfo;
import com.elrinix.app.podcast.model.json.OrganizationResults;

import app.viewmodel.BaseViewModel;

import org.jetbrains.annotations.NotNull;

import app.network.ResponseCallback;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

import app.util.SystemUtils;

import app.playlist.AccountTasks;

import app.playlist.OrganizationRepository;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

public class OrganizationViewModel extends BaseViewModel {

  public OrganizationViewModel(@NotNull Application application) {
    super(application);
  }

  private OrganizationRepository apiClient = new OrganizationRepository();
  public MutableLiveData<Organization> organization = new MutableLiveData<>();
  public MutableLiveData<TokenInfo> tokenInfo = new MutableLiveData<>();

  private void postOrganization(OrganizationResults results) {
        // Only a list of exactly one entry counts as a match; a null result, a null list, no
        // entries or three candidates all post null.
        if (results == null || results.getList() == null || results.getList().size() != 1) {
            organization.postValue(null);
        } else {
            organization.postValue(results.getList().get(0));
        }
  }

  private void postError(Throwable err) {
    // network error or others
    organization.postValue(null);
  }

  public void searchOrganizations(String name) {

    // While a search or token request holds the loading flag up, this call returns without posting
    // anything.
    if ((boolean) getLoading().getValue()) {
      return;
    }
    // Names of up to two characters clear the result: "ab" posts null, while "abc" starts a
    // search.
    if (name.length() > 2) {
      Subscription subscription = Observable.just(name)
          .map(new Func1<String, OrganizationResults>() {
            @Override
            public OrganizationResults call(String s) {
              // s is the same string as name, since the observable emits only name.
              return fetchOrganizations(name, s);
            }
          }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::postOrganization,
              this::postError);
      addSubscription(subscription);
    } else {
      organization.postValue(null);
    }
  }

  public void fetchToken() {
    getLoading().setValue(Boolean.TRUE);
    Subscription subscription = AccountTasks.guestLogin(SystemUtils.getAndroidId(getApplication()), new ResponseCallback(getApplication()) {
        @Override
        public void onFailure(String message) {
            getLoading().setValue(Boolean.FALSE);
            tokenInfo.setValue(new TokenInfo(message));
        }

        @Override
        public void onResult(Object result) {
            handleTokenInfo((TokenInfo) result);
        }

        public void handleTokenInfo(TokenInfo tokenInfo) {
            getLoading().setValue(Boolean.FALSE);
            // The parameter shadows the field, so the outer instance is named explicitly to set
            // the LiveData.
            OrganizationViewModel.this.tokenInfo.setValue(tokenInfo);
        }
    });
    addSubscription(subscription);

  }

  public OrganizationResults queryOrganizations(String name) {
    getLoading().postValue(Boolean.TRUE);
    OrganizationResults results = apiClient.fetchOrganizationByName(name);
    getLoading().postValue(Boolean.FALSE);
    return results;

  }

  private OrganizationResults fetchOrganizations(String name, String token) {
    return queryOrganizations(name);
  }

  public void saveOrganization(String id, String platform, String name, String language, String tagline) {
    this.apiClient.saveOrganization(getApplication(), id, platform, name, language, tagline);
  }
}
