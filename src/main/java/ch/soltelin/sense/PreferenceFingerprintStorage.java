/*
 * Keeps encrypted fingerprint data and the don't-ask-again flag in app preferences. Every key, and
 * the keystore alias, is prefixed with the user alias, so each alias has its own entries. For
 * alias "u1", data is stored under "u1.fingerPrintData" and the keystore alias is
 * "u1.senseFingerPrintAlias". The secret exists only when passed to the three-argument
 * constructor; otherwise getSecret returns null.
 */
package ch.soltelin.sense;

import android.content.Context;

import org.apache.commons.lang3.BooleanUtils;

public class PreferenceFingerprintStorage extends  FingerprintStorage {

    private final String alias;
    private final String secret;

    private final SenseConfig prefs;

    public PreferenceFingerprintStorage(Context context, String alias){
        this(context, alias, null);
    }

    public PreferenceFingerprintStorage(Context context, String alias, String secret){
        this.alias = alias;
        this.secret = secret;
        this.prefs = new SenseConfig(context);
    }

    @Override
    public String getAlias() {
        return prefixKey("senseFingerPrintAlias");
    }

    @Override
    public void setData(String encryptedData) {
        prefs.putPreference(prefixKey("fingerPrintData"), encryptedData);
    }

    @Override
    public String getData() {
        return prefs.getPreference(prefixKey("fingerPrintData"));
    }

    @Override
    public boolean isDontAskAgain() {
        // An unset preference reads as false.
        return BooleanUtils.toBoolean(prefs.getPreference(prefixKey("fingerPrintDontAskMeAgain")));
    }

    @Override
    public void setDontAskAgain(boolean dontAskAgain) {
        prefs.putPreference(prefixKey("fingerPrintDontAskMeAgain"), Boolean.toString(dontAskAgain));
    }

    @Override
    public String getSecret() {
        return this.secret;
    }

    @Override
    public void clearData() {
        // Clearing writes null under the data key; the don't-ask flag is left as it is.
        prefs.putPreference(prefixKey("fingerPrintData"), null);
    }

    private String prefixKey(String key){
        return alias + '.' + key;
    }
}
