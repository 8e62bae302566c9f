/*
 * Manages device accounts of the app's own account type through AccountManager, and checks whether
 * calendar and contacts data exist for them. ensureAccount adds an account only when no account of
 * that type already has the same name. All removals go through removeAccountByName, which matches
 * accounts by name and removes them asynchronously, logging any failure from the callback.
 * removeAccountIfSynced removes an account only when it has both a calendar row and at least one
 * raw contact. Each of those two queries runs only if both the read and the write permission for
 * its provider are held.
 */
package ch.soltelin.sense;

import android.support.v4.content.ContextCompat;
import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.CalendarContract.Calendars;
import android.provider.ContactsContract.RawContacts;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccountHelper {

    private static final Logger log = LoggerFactory.getLogger(AccountHelper.class);

    private AccountHelper() {
    }

    /**
     * Every account lookup and provider query below filters by this resource value, so changing
     * the resource changes which accounts and rows are seen.
     */
    public static String getAccountType(final Context context) {
        return context.getString(R.string.common_account_type);
    }

    /**
     * Ensure account creation if not exist
     */
    public static boolean ensureAccount(final Context context, final String name) {
        final AccountManager accountManager = AccountManager.get(context);
        final Account[] accounts = accountManager.getAccountsByType(getAccountType(context));
        for (final Account account : accounts) {
            if (StringUtils.equals(name, account.name)) {
                // Account already exist
                return true;
            }
        }

        // Account does not exist create it
        final Account account = new Account(name, getAccountType(context));
        // Adds the account with no password and no user data; the manager's boolean result is
        // passed straight back, so false means nothing was added even though no exception is
        // thrown.
        return accountManager.addAccountExplicitly(account, null, null);
    }

    /**
     * Removes the SENSE account.
     */
    public static void removeSenseAccount(final Context context) {
        // The target name is the account type followed by ".SENSE", so only an account named that
        // way under this type is removed.
        removeAccountByName(context, context.getString(R.string.common_account_type) + ".SENSE");
    }

    /**
     * Removes the account if it has a calendar and raw contacts.
     */
    public static void removeAccountIfSynced(final Context context, final String name) {
        boolean calendarSynced = false;
        boolean contactsSynced = false;

        // Without both calendar permissions the flag stays false, so the account is kept rather
        // than removed on an unchecked state.
        if (hasCalendarPermission(context)) {
            calendarSynced = findCalendarId(context, name) != -1;
        }
        if (hasContactsPermission(context)) {
            contactsSynced = countRawContacts(context, name) > 0;
        }

        // Both stores must hold data: for example, a calendar found with zero raw contacts leaves
        // the account in place.
        if (contactsSynced && calendarSynced) {
            removeAccountByName(context, name);
        }
    }

    private static boolean hasContactsPermission(final Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean hasCalendarPermission(final Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    private static void removeAccountByName(final Context context, final String name) {
        final AccountManager accountManager = AccountManager.get(context);
        final Account[] accounts = accountManager.getAccountsByType(getAccountType(context));
        // Every account with a matching name is removed, not just the first; removal is
        // asynchronous, so this method returns before it completes.
        for (final Account account : accounts) {
            // Remove matching account
            if (StringUtils.equals(name, account.name)) {
                // With a null Handler, AccountManager runs the callback on the main thread.
                accountManager.removeAccount(account, new AccountManagerCallback<Boolean>() {

                    @Override
                    public void run(final AccountManagerFuture<Boolean> accountManagerFuture) {
                        try {
                            // The callback runs once the operation has finished, so getResult does
                            // not wait here. A false result or an exception is only logged and
                            // never reaches the caller of removeAccountIfSynced.
                            if (!accountManagerFuture.getResult()) {
                                log.error("SENSE account not removed");
                            }
                        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                            log.error("SENSE account not removed", e);
                        }
                    }
                }, null);
            }
        }
    }

    /**
     * Returns the _ID of the first calendar row matching this account type and name, or -1 when
     * the cursor is null or empty. The finally block closes the cursor even when the return inside
     * the try is taken.
     */
    public static long findCalendarId(final Context context, final String name) {
        final Cursor calendarCursor = context.getContentResolver().query(Calendars.CONTENT_URI, new String[]{BaseColumns._ID},
                Calendars.ACCOUNT_TYPE + " = ? AND " + Calendars.ACCOUNT_NAME + " = ?",
                new String[]{getAccountType(context), name}, null);
        try {
            if (calendarCursor != null && calendarCursor.getCount() > 0 && calendarCursor.moveToFirst()) {
                return calendarCursor.getLong(0);
            }
        } finally {
            if (calendarCursor != null) {
                calendarCursor.close();
            }
        }
        return -1;
    }

    /**
     * Counts rows by opening a cursor with all columns and reading getCount; a null cursor counts
     * as 0.
     */
    private static int countRawContacts(final Context context, final String name) {
        final Cursor contactsCursor = context.getContentResolver().query(RawContacts.CONTENT_URI, null,
                RawContacts.ACCOUNT_TYPE + " = ? AND " + RawContacts.ACCOUNT_NAME + " = ?",
                new String[]{getAccountType(context), name}, null);
        try {
            if (contactsCursor != null) {
                return contactsCursor.getCount();
            }
        } finally {
            if (contactsCursor != null) {
                contactsCursor.close();
            }
        }
        return 0;
    }
}
