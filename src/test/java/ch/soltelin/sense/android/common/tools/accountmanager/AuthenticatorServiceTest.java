/*
 * Checks under Robolectric that the manifest exposes an authenticator service the account system
 * can find, whose metadata names the app's account type and whose binder answers with the
 * authenticator interface, and that ensuring the same account twice leaves one account of that
 * type.
 */
package ch.soltelin.sense.android.common.tools.accountmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch.soltelin.sense.AccountHelper;
import ch.soltelin.sense.R;

@RunWith(RobolectricTestRunner.class)
public class AuthenticatorServiceTest {

    /**
     * The Robolectric application serves as the package manager, resource and account manager
     * source for both tests.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void systemFindsTheAuthenticatorOfTheAppsAccountType() throws Exception {
        Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(context.getPackageName());
        // The intent is limited to this package and GET_META_DATA fills metaData; the first match
        // must be AuthenticatorService.
        ServiceInfo info = context.getPackageManager().queryIntentServices(bind, PackageManager.GET_META_DATA).get(0).serviceInfo;
        assertEquals(AuthenticatorService.class.getName(), info.name);
        XmlResourceParser xml = context.getResources().getXml(info.metaData.getInt(AccountManager.AUTHENTICATOR_META_DATA_NAME));
        // Skips the document start until the first element, the authenticator root tag.
        while (xml.next() != XmlResourceParser.START_TAG) {
        }
        assertEquals(AccountManager.AUTHENTICATOR_ATTRIBUTES_NAME, xml.getName());
        // accountType must reference the string resource; a literal value makes this call return
        // the default 0.
        assertEquals(R.string.common_account_type, xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "accountType", 0));

        IBinder binder = Robolectric.buildService(AuthenticatorService.class, bind).create().get().onBind(bind);
        assertEquals("android.accounts.IAccountAuthenticator", binder.getInterfaceDescriptor());
    }

    @Test
    public void accountOfTheAppsTypeIsAddedOnce() {
        // Both calls report true, the second for an account already present, and only one account
        // of the type exists.
        assertTrue(AccountHelper.ensureAccount(context, "alice"));
        assertTrue(AccountHelper.ensureAccount(context, "alice"));
        assertEquals(1, AccountManager.get(context).getAccountsByType(context.getString(R.string.common_account_type)).length);
    }
}
