/*
 * Checks a license string against the app's package name: the license is Base64-decoded, run
 * through a raw RSA operation with the embedded public key, and the resulting bytes are parsed as
 * JSON whose androidIdentifier must match the package.
 */
package ch.soltelin.sense;

import android.content.Context;

import java.security.interfaces.RSAPublicKey;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;

public abstract class LicenseValidator {

    private static final Logger logger = SenseSdk.getLogger();

    // DER-encoded RSA public key used to open the license
    private static final byte[] PUBLIC_KEY_BYTES = { /* PUBLIC_KEY_PLACEHOLDER */ };


    public static boolean isLicenseValid(final Context context, final String license) {

        boolean licenseValid = false;

        if(StringUtils.hasText(license)) {
            final RSAPublicKey key = RsaUtil.parsePublicKey(PUBLIC_KEY_BYTES);
            try {
                final byte[] signedLicense = Base64Codec.decode(license);
                final byte[] decryptLicenseJson = RsaUtil.encryptRaw(signedLicense, key);
                final JSONObject jsonObject = new JSONObject(new String(decryptLicenseJson));

                if(jsonObject != null) {
                    final String androidIdentifier = jsonObject.getString("androidIdentifier");
                    logger.debug("License valid for android package : {}", androidIdentifier);
                    // An exact match wins; otherwise an identifier ending in * matches any package
                    // starting with the text before it, so a.b.* accepts a.b.app.
                    licenseValid = context.getPackageName().equals(androidIdentifier);

                    if(!licenseValid && androidIdentifier.endsWith("*")) {
                        final String licensePrefix = androidIdentifier.substring(0, androidIdentifier.lastIndexOf("*"));
                        licenseValid = context.getPackageName().startsWith(licensePrefix);
                    }
                }
            } catch(final JSONException e) {
                // Malformed JSON or a missing androidIdentifier leaves the result false instead of
                // throwing.
                logger.debug("Error while retrieving license", e);
            }
        }

        return licenseValid;
    }
}
