/*
 * Looks up an organization through the REST API by code or by name, and keeps the chosen
 * organization's base URL, code, email login code, logo and name in preferences. Both fetch
 * methods catch any exception, log it under the class tag and return null. Callers therefore get
 * null both for a failed request and for an empty body. clearSavedOrganization removes the same
 * five keys that saveOrganization writes.
 */
package app.playlist

import android.content.Context
import com.elrinix.app.podcast.PbConf
import com.elrinix.app.podcast.model.Organization
import com.elrinix.app.podcast.model.json.OrganizationResults
import app.network.ApiProvider
import app.util.PreferenceUtils
import logging.Logs
import logging.Logs.tagged

class OrganizationRepository {
    /**
     * The simple class name serves as the log tag for both fetch methods.
     */
    private val tag = OrganizationRepository::class.java.simpleName

    fun fetchOrganizationByCode(orgCode: String?): Organization? {
        var result: Organization? = null
        try {
            // execute() is synchronous and blocks the calling thread until the response arrives.
            result = ApiProvider.getRestApi().reqOrganizationByCode(PbConf.API_PARAM, orgCode).execute()
                .body()
        } catch (ex: Exception) {
            tagged(tag).error("error: $ex")
        }

        // This runs after the try as well, so a failure logs both the error and a null result.
        tagged(tag).info("request organization result = $result")
        return result
    }

    fun fetchOrganizationByName(orgName: String?): OrganizationResults? {
        var result: OrganizationResults? = null
        try {
            result = ApiProvider.getRestApi().reqOrganizationByName(PbConf.API_PARAM, orgName).execute()
                .body()
        } catch (ex: Exception) {
            tagged(tag).error("error: $ex")
        }

        tagged(tag).info("request organization result = $result")
        return result
    }

    fun clearSavedOrganization(context: Context) {
        PreferenceUtils.remove(context, "base_url_key")
        PreferenceUtils.remove(context, "enterprise_code")
        PreferenceUtils.remove(context, "email_login_code")
        PreferenceUtils.remove(context, "enterprise_org_logo")
        PreferenceUtils.remove(context, "enterprise_org_name")
    }

    fun saveOrganization(
        context: Context, baseUrl: String?, orgCode: String?,
        emailLoginCode: String?, orgName: String?, orgLogo: String?
    ) {
        Logs.info("save organization: %s, %s", baseUrl, orgCode)
        PreferenceUtils.put(context, "enterprise_code", orgCode)
        PreferenceUtils.put(context, "base_url_key", baseUrl)
        PreferenceUtils.put(context, "email_login_code", emailLoginCode)
        PreferenceUtils.put(context, "enterprise_org_logo", orgLogo)
        PreferenceUtils.put(context, "enterprise_org_name", orgName)
    }
}
