/*
 * Controls which callers may use the media browser. The constructor reads the XML allow-list into
 * a map from package name to Base64 certificates. isCallerAllowed lets the system uid and the
 * app's own uid through. Any other package passes only if it is listed and its single signing
 * certificate, Base64-encoded, is one of the stored strings.
 */
package validator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Process;
import android.util.Base64;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import logging.Logs;

/**
 * Decides which apps may browse the player's media. The XML lists the allowed callers as
 * {@code <signing_certificate name=".." package="..">BASE64 certificate</signing_certificate>}; a
 * caller is allowed when its package is listed with the certificate it is signed with. The system
 * and this app itself are always allowed.
 */
public class PackageValidator {

    private final Context context;
    /**
     * Key is the package attribute; a package listed more than once gathers all its certificates
     * in one set.
     */
    private final Map<String, Set<String>> certificates = new HashMap<>();

    public PackageValidator(Context context, int xmlResId) {
        // Only the application context is kept, so the validator does not hold on to the Context
        // it was given.
        this.context = context.getApplicationContext();
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        try {
            int event = parser.next();
            while (event != XmlPullParser.END_DOCUMENT) {
                // Other tags are skipped, and the name attribute is never read.
                if (event == XmlPullParser.START_TAG && "signing_certificate".equals(parser.getName())) {
                    String packageName = parser.getAttributeValue(null, "package");
                    // All whitespace is stripped so the text matches the single-line NO_WRAP
                    // encoding made in isCallerAllowed, even when the XML wraps the Base64 over
                    // several lines.
                    String certificate = parser.nextText().replaceAll("\\s", "");
                    Set<String> set = certificates.get(packageName);
                    if (set == null) {
                        set = new HashSet<>();
                        certificates.put(packageName, set);
                    }
                    set.add(certificate);
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // On a parse error the entries read before it stay in the map, and parsing stops.
            Logs.error("could not read allowed callers: %s", e);
        } finally {
            parser.close();
        }
    }

    @SuppressLint("PackageManagerGetSignatures")
    public boolean isCallerAllowed(String callingPackage, int callingUid) {
        if (callingUid == Process.SYSTEM_UID || callingUid == Process.myUid()) {
            return true;
        }
        Set<String> allowed = certificates.get(callingPackage);
        if (allowed == null) {
            Logs.info("caller %s is not in the allowed list", callingPackage);
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(callingPackage,
                    PackageManager.GET_SIGNATURES);
            // A package with no signatures or with more than one is refused; only exactly one is
            // compared.
            if (info.signatures == null || info.signatures.length != 1) {
                return false;
            }
            String certificate = Base64.encodeToString(info.signatures[0].toByteArray(), Base64.NO_WRAP);
            return allowed.contains(certificate);
        } catch (PackageManager.NameNotFoundException e) {
            // A listed but uninstalled package is refused rather than failing the call.
            Logs.info("caller %s is not installed", callingPackage);
            return false;
        }
    }
}
