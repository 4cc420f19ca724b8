package com.dropbox.sync.android;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * AccountStore backed by SharedPreferences: the app key and a JSON array of each account's toJson
 * form are kept under "app_key" and "accounts". Saving clears the preferences first, so the store
 * holds exactly the last list saved. Loading returns an empty list when the saved key is absent or
 * differs, when nothing was saved, or when the array won't parse; single bad entries are logged
 * and skipped.
 */
class SharedPrefsAccountStore implements AccountStore
{
    final private SharedPreferences prefs;
    final private CoreLogger logger;

    public SharedPrefsAccountStore( SharedPreferences prefs, CoreLogger logger )
    {
        this.prefs = prefs;
        this.logger = logger;
    }

    @Override
    public void saveAccounts( String appKey, List accounts )
    {
        SharedPreferences.Editor editor = prefs.edit();
        // clear removes every key in this preferences file, not only the two written here.
        editor.clear();
        editor.putString( "app_key", appKey );
        JSONArray accountsJ = new JSONArray();
        for ( Iterator iterator = accounts.iterator(); iterator.hasNext(); )
        {
            DbxAccount account = ( DbxAccount ) iterator.next();
            accountsJ.put( account.toJson() );
        }

        editor.putString( "accounts", accountsJ.toString() );
        editor.commit();
    }

    @Override
    public List loadAccounts( String appKey, AccountManager2 accountManager, ClientConfig clientConfigConfig )
    {
        List accounts = new ArrayList();
        String prevAppKey = prefs.getString( "app_key", null );
        // A different app key discards all saved accounts instead of reusing them.
        if ( prevAppKey == null || !prevAppKey.equals( appKey ) )
        {
            return accounts;
        }
        String accountsStr = prefs.getString( "accounts", null );
        if ( accountsStr == null )
        {
            return accounts;
        }
        JSONArray accountsJ;
        try
        {
            accountsJ = new JSONArray( accountsStr );
        }
        catch ( JSONException e )
        {
            logger.logErrorWithThrowable( AccountManager2.TAG, "Error parsing persistent credentials: ", e );
            return accounts;
        }
        for ( int i = 0; i < accountsJ.length(); i++ )
        {
            try
            {
                // Each entry is parsed on its own, so one bad account doesn't drop the rest.
                DbxAccount account = DbxAccount.fromJson( accountManager, clientConfigConfig, accountsJ.getJSONObject( i ) );
                accounts.add( account );
            }
            catch ( JSONException e )
            {
                logger.logErrorWithThrowable( AccountManager2.TAG, "Ignoring malformed account in persistent linked accounts set: ", e );
            }
            catch ( OAuthTokenException e )
            {
                logger.logWarning( AccountManager2.TAG, "Ignoring account with obsolete data: " + e );
            }
            catch ( DbxException e)
            {
                logger.logErrorWithThrowable( AccountManager2.TAG, "Ignoring persistent account with load error: ", e );
            }
        }

        return accounts;
    }
}
