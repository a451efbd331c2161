/*
 * Supplies User-Agent text: a fixed default string, or a built one that appends the device info
 * from PreferenceUtils after passing it through StringUtils.encode.
 */
package app.network;

import android.text.TextUtils;

import app.util.PreferenceUtils;
import app.util.StringUtils;
import logging.Logs;

public abstract class UserAgent {

    public static String getDefaultUserAgent() {
        return "Castory/Android showapp 1.0.6";
    }

    public static String buildUserAgent() {

        String localAgent = PreferenceUtils.getDeviceInfo();

        String agent = "";
        if (!TextUtils.isEmpty(agent)) {
            agent = "Castory/Android  1.0.6 ";
        } else {
            agent = "Castory/Android showapp 1.0.6,";
        }
        // The built agent is also logged at info level on every call.
        agent = agent + StringUtils.encode(localAgent);
        logging.Logs.info("agent = %s", agent);
        return agent;
    }

}
