/*
 * Drives the login screen. It checks the stored refresh token against the REST API in a coroutine
 * and looks up an organization by login code through an RxJava chain, publishing both results
 * through LiveData. validateResult receives the API response, a failed ValidateRefreshToken
 * carrying an error message, or a default instance when the check is skipped. organization
 * receives the looked-up value, or null on failure.
 */
package app.auth

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrinix.app.podcast.App
import com.elrinix.app.podcast.model.Organization
import com.elrinix.app.podcast.model.ValidateRefreshToken
import java.net.ConnectException
import java.net.UnknownHostException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import logging.Logs
import app.network.ApiProvider
import app.playlist.OrganizationRepository
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import app.util.PreferenceUtils
import app.viewmodel.BaseViewModel
import rx.Observable

class LoginViewModel(app: Application) : BaseViewModel(app) {

    /**
     * Coroutine exception handler for the token check; it reports every exception that escapes the
     * coroutine, other than the timeout, as a failed ValidateRefreshToken.
     */
    class RefreshTokenErrorHandler(
        key: CoroutineExceptionHandler.Key, private val loginViewModel: LoginViewModel
    ) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logs.error("validate refresh token error handler = $exception")
            // Connection and DNS failures get fixed messages; any other exception passes its own
            // message, which may be null.
            val exceptionMsg = when (exception) {
                is ConnectException ->
                    "Failed to connect"
                is UnknownHostException ->
                    "Failed to resolve host"
                else ->
                    exception.message
            }
            loginViewModel.validateResult
                .setValue(ValidateRefreshToken(false, null, exceptionMsg))
        }
    }

    val organization = MutableLiveData<Organization>()
    private val authRepository = OrganizationRepository()
    /**
     * Five-second limit on the whole refresh-token request.
     */
    private val timeoutMs = 5000L
    private val exceptionHandler: CoroutineExceptionHandler =
        RefreshTokenErrorHandler(CoroutineExceptionHandler.Key, this)
    val validateResult = MutableLiveData<ValidateRefreshToken>()

    private fun onLoginError(e: Throwable) {
        loading.postValue(false)
        organization.postValue(null)
    }

    private fun validateRefreshToken() {
        viewModelScope
            .launch(exceptionHandler) {
                // The timeout must be caught here: TimeoutCancellationException is a
                // CancellationException, which the coroutine exception handler does not receive,
                // so validateResult would otherwise never be set.
                try {
                    // Give up on the check once the timeout has passed
                    withTimeout(timeoutMs) {
                        val refreshToken =
                            ApiProvider.getRestApiExt().reqValidateRefreshToken(
                                PreferenceUtils.getRefreshToken()
                            )
                        Logs.info("req validate refresh token = $refreshToken")
                        validateResult.setValue(refreshToken)
                    }
                } catch (e: TimeoutCancellationException) {
                    Logs.error("req validate refresh token time out error = $e")
                    validateResult.setValue(ValidateRefreshToken(false, null, e.message))
                }
            }
    }

    fun checkRefreshToken() {
        // The App flag makes the network check run once, since it is cleared right after
        // launching; later calls publish a default ValidateRefreshToken instead.
        if (App.isEnabled()) {
            validateRefreshToken()
            App.setEnabled(false)
        } else {
            validateResult.setValue(ValidateRefreshToken())
        }

    }

    fun loginWithCode(loginCode: String) {
        // Ignore the request while a login is already running
        if (loading.value!!) {
            return
        } else {
            loading.postValue(true)
        }
        // The lookup runs on the io scheduler and its result arrives on the main thread; loading
        // is reset on success here and by onLoginError on failure.
        Observable.just(loginCode)
            .map { authRepository.fetchOrganizationByCode(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).apply {
                addSubscription(

                    this.subscribe({ it ->
                        loading.postValue(false)
                        if (it != null) {
                            organization.postValue(it)
                        } else {
                            organization.postValue(null)
                        }
                    }, { error ->
                        onLoginError(error)
                    })
                )
            }
    }

    fun authenticate(
        accountId: String, email: String, id: String, key: String, shortname: String
    ) {
        authRepository.saveOrganization(
            getApplication(), accountId, email, id, key, shortname
        )
    }
}
