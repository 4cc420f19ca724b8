/*
 * Keeps the accounts for one app key: linked accounts by user id in insertion order, plus unlinked
 * accounts still waiting for background setup. The constructor prunes a per-app cache directory,
 * starts the native library and, when the config's enableSsl flag is set, a Ledger for log files,
 * then loads accounts from the AccountStore, deletes cache entries no linked account claims,
 * writes the list back and schedules setup for each unlinked account. Link and unlink calls change
 * the collections under the object lock, persist the full list, and post listener notifications to
 * the main thread after the lock is released.
 */
package com.dropbox.sync.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.dropbox.client2.android.AuthActivity;
import com.dropbox.ledger.android.Ledger;
import com.dropbox.ledger.android.LedgerBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

class AccountManager2
{
    static final String             TAG             = AccountManager2.class.getName();
    /**
     * Cache entries with these names are never treated as unclaimed account data in loadAccounts.
     */
    private static final List       reservedNames   = Arrays.asList("logs", "Temp", "Ledger_Logfiles", "local-datastores");
    /**
     * Reassigned after CoreLogger.init so later logging uses the instance obtained once
     * initialization is done.
     */
    private CoreLogger              logger          = CoreLogger.getInstance();
    private final AccountStore      accountStore;
    private final ClientConfig      config;
    private final Context           context;
    /**
     * Copy-on-write so an iterator taken under the lock stays a snapshot and can be walked later
     * on the main thread while listeners are added.
     */
    private final CopyOnWriteArraySet   listeners;
    private final NativeLib         nativeLib;
    private final File              cacheDir;
    private final String            appKey;
    private final Ledger            ledger;
    /**
     * Linked accounts by user id; insertion order makes the last value the most recently added
     * one, which getLastAccount returns.
     */
    private final LinkedHashMap     accountsByUid;
    /**
     * Accounts no longer linked but still persisted until removeUnlinkedAccount drops them; each
     * gets a scheduleAccountSetup task.
     */
    private final Set               unlinkedAccounts;
    /**
     * The account with no user id, created in loadAccounts; getNativeEnv depends on it being set.
     */
    private DbxAccount              localAccount;


    AccountManager2( Context context, ClientConfig clientConfig, AccountStore accountStore )
    {
        this.context = context;
        this.config = clientConfig;
        appKey = this.config.publicConfig.appKey;

        // Mode 0 is Context.MODE_PRIVATE.
        File cacheDirHome = context.getDir( "DropboxSyncCache", 0 );
        // Must run before initNativeLib and createLedger, which both place files under cacheDir.
        cacheDir = prepareCacheDir( cacheDirHome, this.config.publicConfig.appKey );

        // Temp is wiped and recreated on every start; logs was already created by prepareCacheDir.
        nativeLib = initNativeLib( new File( cacheDir, "Temp" ), new File( cacheDir, "logs" ) );

        accountsByUid = new LinkedHashMap();
        unlinkedAccounts = new HashSet();
        listeners = new CopyOnWriteArraySet();
        this.accountStore = accountStore;

        if ( this.config.publicConfig.enableSsl )
        {
            ledger = createLedger();
        }
        else
        {
            ledger = null;
        }

        // Initialized only after the ledger field is set because init receives it; it may be null
        // here.
        CoreLogger.init( context, clientConfig, ledger );
        logger = CoreLogger.getInstance();

        // Gives the scheduler a context for activity tracking; init ignores later calls once a
        // context is stored.
        BackgroundScheduler.getInstance().init( context );

        AuthActivity.a( new SecureRandomSource( this ) );

        // Loading rebuilds both collections; persisting straight after rewrites the store without
        // entries that failed to load or were dropped as duplicates.
        loadAccounts();
        persistAccounts();

        scheduleAccountUpdates();
    }


    private Ledger createLedger()
    {
        if ( ledger != null )
        {
            throw new StateException( "Ledger already initialized!" );
        }

        // Create the runtime config.
        LedgerBuilder builder = Ledger.newBuilder();

        int upload_interval = 24 * 60 * 60; // 24 hours
        builder.setFlushInterval( upload_interval );
        builder.setMaxFileSize( 1048576 ); // 1 MB
        // Placed under a reserved cache name so loadAccounts never deletes these files as
        // unclaimed.
        builder.setLogDirectory( cacheDir.getAbsolutePath() + File.separator + "Ledger_Logfiles" );

        final SharedPreferences preferences =
                context.getSharedPreferences( "CoreAccountManager-preferences", 0 );
        SharedPreferences.Editor editor = preferences.edit();

        // Session id: incremented every time this runs.
        int previousId = preferences.getInt( "log_session_id", 0 );
        // The first run reads the default 0, so session ids start at 1.
        int sessionId = previousId + 1;

        // UUID: the user ID in the ledger, stored across sessions.
        String uuid = preferences.getString( "log_UUID", null );
        if ( uuid == null ) {
            uuid = UUID.randomUUID().toString();
            editor.putString( "log_UUID", uuid );
        }

        editor.putInt( "log_session_id", sessionId );
        // commit writes synchronously, so the new session id and any new UUID are stored before
        // the Ledger is built.
        editor.commit();

        // Set up diagnostics callback, which tells Ledger what URL to use to upload logfiles.
        NativeEnv.Config nativeConfig = new NativeEnv.Config( context, config, null );

        DiagnosticsMetadata diagnostics =
                new DiagnosticsMetadata( config.publicConfig.userAgent,
                        nativeConfig.logSystemModel,
                        nativeConfig.logSystemVersion,
                        nativeConfig.logAppVersion,
                        nativeConfig.logSystemManufacturer,
                        nativeConfig.logDeviceId,
                        Integer.toString( sessionId ),
                        uuid );
        builder.setCallback( diagnostics );

        logger.traceMessage( "LEDGER_INIT", "Ledger configured to upload to: " + diagnostics.getUploadUrl( -1 ) );

        // build and return the object
        return builder.build();
    }

    Ledger getLedger()
    {
       return ledger;
    }

    private NativeLib initNativeLib( File cacheDir, File logDir )
    {
        FileUtils.deleteRecursively( cacheDir );
        FileUtils.createCacheDir( cacheDir );

        NativeLib lib = NativeLib.getInstance();
        try
        {
            lib.setBaseDir( cacheDir );
            lib.setLogDir( logDir.toString() );
        }
        catch ( DbxException e )
        {
            throw logger.logAndRethrow( TAG, new CacheException( "Failed to set temp dir.", e ) );
        }

        return lib;
    }

    public AppConfig getAppInfo()
    {
        return config.publicConfig;
    }


    ClientConfig getConfig()
    {
        return config;
    }

    /**
     * Example: user id "123" with platform user "7" gives cacheDir/123-7, and with null gives
     * cacheDir/123; both fall under deleteAccountFiles's match for key "123".
     */
    File getCacheFile( String dropboxUserId, String platformUserId )
    {
        String path =
                ( platformUserId != null ? dropboxUserId + "-" + platformUserId
                        : dropboxUserId );
        return new File( cacheDir, path );
    }

    File getAccountCacheFile( String dropboxUserId )
    {
        // Named uid-account so it falls under the same uid- prefix that loadAccounts keeps and
        // deleteAccountFiles removes.
        return new File( cacheDir, dropboxUserId + "-account" );
    }

    /**
     * Local files are named "local" or "local-<platform id>", matching the key getAccountKey gives
     * an account without a user id.
     */
    File getLocalCacheFile( String platformUserId )
    {
        String path =
                ( platformUserId != null ? "local-" + platformUserId
                        : "local" );
        return new File( cacheDir, path );
    }

    /**
     * Accounts without a user id share the key "local", so deleting their files covers
     * getLocalCacheFile's names.
     */
    private String getAccountKey( DbxAccount account )
    {
        String uid = account.getUserId();
        return uid != null ? uid : "local";
    }


    Context getContext()
    {
        return context;
    }

    NativeLib getNativeLib()
    {
        return nativeLib;
    }


    DbxAccount linkAccount( String userId, AccessToken token, DbxAccountInfo dbxAccountInfo )
    {
        // A token that fails the app check ends here in a logged InternalException from
        // SyncAssert.
        SyncAssert.assertTrue( DbxAccount.checkAppToken( config, token ) );

        DbxAccount account;
        try
        {
            // Built before the lock is taken; it may be discarded below if this user id is already
            // linked.
            account = new DbxAccount( this, config, userId, token, dbxAccountInfo, true );
        }
        catch ( DbxException e )
        {
            throw logger.logAndRethrow( TAG, new InternalException( "Failed to set up newly linked user account.", e ) );
        }

        Iterator listenersToNotify;
        boolean unlinkNewAccount = false;
        synchronized ( this )
        {
            // Make sure userId not previously linked.
            DbxAccount existingAccount = ( DbxAccount ) accountsByUid.get( userId );
            if ( existingAccount == null )
            {
                accountsByUid.put( userId, account );
                // Persisted while the lock is held so the stored list matches the map.
                persistAccounts();

                // Taken under the lock; the copy-on-write set makes it a snapshot of the listeners
                // at this moment.
                listenersToNotify = listenersIterator();
            }
            else
            {
                // Same token: the existing account stays, and the new object is shut down without
                // unlinking.
                if ( account.getToken().equals( existingAccount.getToken() ) )
                {
                    logger.logInfo( TAG, "Duplicate link for user ID " + userId + " with same token, ignoring." );
                    listenersToNotify = null;
                    account.shutdown();
                    // The caller gets null here, not the existing account.
                    account = null;
                }
                else
                {
                    logger.logWarning( TAG, "Duplicate link for user ID " + userId + ", unlinking new account." );
                    listenersToNotify = null;
                    // Unlinking is deferred until after the lock is released.
                    unlinkNewAccount = true;
                }
            }
        }

        if ( unlinkNewAccount )
        {
            // unlink runs outside the lock, and the method then returns null.
            account.unlink();
            account = null;
        }
        else
        {
            if ( listenersToNotify != null )
            {
                notifyListeners( listenersToNotify, account );
            }
        }

        return account;
    }



    /**
     * The linked account of this user id holding this token, or null.
     */
    synchronized DbxAccount findAccount( String userId, AccessToken token )
    {
        DbxAccount account = ( DbxAccount ) accountsByUid.get( userId );
        return account != null && account.getToken().equals( token ) ? account : null;
    }

    /**
     * The environment of the local (signed-out) account, for requests made before any account is
     * linked: sign-in, account creation, account info.
     */
    NativeEnv getNativeEnv()
    {
        // Requires localAccount, which loadAccounts sets near the end of construction.
        return localAccount.getNativeEnv();
    }

    public synchronized DbxAccount getLastAccount()
    {
        DbxAccount account = null;
        // Runs to the end of insertion order, so the result is the most recently inserted linked
        // account, or null when none are linked.
        for ( Iterator iterator = accountsByUid.values().iterator(); iterator.hasNext(); account = ( DbxAccount ) iterator.next() )
        {
        }

        return account;
    }


    /**
     * The caller must already have marked the account unlinked. With postUnlink the account is
     * kept in unlinkedAccounts and handed to background setup; without it the account is shut down
     * at once.
     */
    void unlinkAccount( DbxAccount account, boolean postUnlink )
    {
        SyncAssert.assertTrue( !account.isLinked() );

        // Files are deleted before the lock is taken, even when the map holds a different object
        // for this user id.
        deleteAccountFiles( account );

        Iterator listenersToNotify = null;
        synchronized ( this )
        {
            // Make sure we actually have the account like expected.
            if ( accountsByUid.get( account.getUserId() ) == account )
            {
                accountsByUid.remove( account.getUserId() );
                listenersToNotify = listenersIterator();
            }
            if ( postUnlink )
            {
                unlinkedAccounts.add( account );
            }
            // Persisted in every case, since unlinkedAccounts may have changed even when the map
            // did not.
            persistAccounts();
        }
        if ( listenersToNotify != null )
        {
            notifyListeners( listenersToNotify, account );
        }
        if ( postUnlink )
        {
            BackgroundScheduler.getInstance().scheduleAccountSetup( account );
        }
        else
        {
            account.shutdown();
        }
    }


    void removeUnlinkedAccount( DbxAccount account )
    {
        synchronized ( this )
        {
            unlinkedAccounts.remove( account );
            persistAccounts();
        }
        // Shut down only after the lock is released.
        account.shutdown();
    }


    void onAccountChanged( DbxAccount account )
    {
        // Rewrites every account, not just this one, since the store replaces its whole contents
        // on each save.
        persistAccounts();
    }


    public void addListener( AccountListener listener )
    {
        // Null listeners are ignored; adding the same listener twice keeps one entry because it's
        // a set.
        if ( listener != null )
        {
            listeners.add( listener );
        }
    }


    /**
     * Leaves only cacheDirHome/appKey and its logs directory; entries for other app keys, and any
     * plain file named appKey, are removed.
     */
    private File prepareCacheDir( File cacheDirHome, String appKey )
    {
        FileUtils.createCacheDir( cacheDirHome );
        File prunedDir = new File( cacheDirHome, appKey );

        // Delete everything except this app's cache directory.
        File allApps[] = cacheDirHome.listFiles();
        if ( allApps != null )
        {
            File appEntries[] = allApps;
            int appCount = appEntries.length;
            for ( int index = 0; index < appCount; index++ )
            {
                File oldApp = appEntries[ index ];
                // Deletes any entry that isn't a directory named exactly appKey, for example a
                // file called appKey or a directory for another key.
                if ( !oldApp.getName().equals( appKey ) || !oldApp.isDirectory() )
                {
                    FileUtils.deleteRecursively( oldApp );
                }
            }

        }
        else
        {
            // When listing fails nothing is pruned, but the app directory is still created.
            logger.logWarning( TAG, "Failed to list cache dir: " + cacheDirHome );
        }
        FileUtils.createCacheDir( prunedDir );
        File logDir = new File( prunedDir, "logs" );
        FileUtils.createCacheDir( logDir );
        logger.logInfo( TAG, "Prepared cache dir '" + prunedDir + "'." );
        return prunedDir;
    }


    /**
     * Returns an empty array when cacheDir isn't a directory, and throws CacheException when it is
     * one but can't be listed.
     */
    private String[] listCacheEntries()
    {
        String entries[] = new String[ 0 ];
        if ( cacheDir.isDirectory() )
        {
            entries = cacheDir.list();
            if ( entries == null )
            {
                throw new CacheException( "Unable to list cache directory: " + cacheDir );
            }
        }

        return entries;
    }


    private void deleteAccountFiles( DbxAccount account )
    {
        String accountKey = getAccountKey( account );
        String entries[] = listCacheEntries();
        String candidates[] = entries;
        int candidateCount = candidates.length;
        for ( int index = 0; index < candidateCount; index++ )
        {
            String entry = candidates[ index ];
            // Example: key "123" matches "123", "123-7" and "123-account" but not "1234" or
            // "1234-7", thanks to the dash.
            if ( entry.equals( accountKey  ) || entry.startsWith( accountKey + "-" ) )
            {
                File victim = new File( cacheDir, entry );
                FileUtils.deleteRecursively( victim );
            }
        }

    }


    /**
     * Clears both collections, refills them from the store, creates localAccount, then deletes
     * every cache entry that neither a reserved name nor a linked account claims.
     */
    private void loadAccounts()
    {
        TreeSet deletionCandidates = new TreeSet();
        String cacheEntries[] = listCacheEntries();
        int entryCount = cacheEntries.length;
        for ( int index = 0; index < entryCount; index++ )
        {
            String entry = cacheEntries[ index ];
            // Every entry starts as a deletion candidate; reserved names and linked accounts'
            // entries are taken out below.
            deletionCandidates.add( entry );
        }

        deletionCandidates.removeAll( reservedNames );
        synchronized ( this )
        {
            accountsByUid.clear();
            unlinkedAccounts.clear();
            // The store returns an empty list when the saved app key differs, and then every
            // account entry counts as unclaimed.
            Iterator storedAccounts = accountStore.loadAccounts( appKey, this, config ).iterator();
            do
            {
                if ( !storedAccounts.hasNext() )
                {
                    break;
                }

                DbxAccount account = ( DbxAccount ) storedAccounts.next();
                if ( account.isLinked() )
                {
                    // The first account for a user id wins; later ones are shut down and dropped,
                    // and the persist that follows construction leaves them out.
                    if ( accountsByUid.containsKey( account.getUserId() ) )
                    {
                        logger.logError( TAG, "Ignoring duplicate account in persistent linked accounts set for uid=" +
                                          account.getUserId() + "." );
                        account.shutdown();
                    }
                    else
                    {
                        String deleteAllIfUnclaimed = account.getUserId();
                        accountsByUid.put( deleteAllIfUnclaimed , account );
                        deletionCandidates.remove( deleteAllIfUnclaimed );
                        // The range runs from "uid-" up to but not including "uid."; since '.'
                        // follows '-' in character order, it holds exactly the names starting with
                        // "uid-", so for 123 it removes 123-7 and 123-account but keeps 1234.
                        deletionCandidates.subSet( deleteAllIfUnclaimed + "-", deleteAllIfUnclaimed + "." ).clear();
                    }
                }
                else
                {
                    // Unlinked accounts claim no cache entries, so their files are deleted below.
                    unlinkedAccounts.add( account );
                }
            } while ( true );
        }

        try
        {
            // Created after the lock is released; getNativeEnv relies on it.
            localAccount = new DbxAccount( this, config );
        }
        catch ( DbxException e )
        {
            throw logger.logAndRethrow( TAG, new InternalException( "Failed to set up local account.", e ) );
        }

        // Local-account entries such as "local" are never claimed above, so they are deleted on
        // each start as well.
        String unclaimedEntries[] = ( String[] ) deletionCandidates.toArray( new String[ 0 ] );
        int unclaimedCount = unclaimedEntries.length;
        for ( int index = 0; index < unclaimedCount; index++ )
        {
            String dirName = unclaimedEntries[ index ];
            logger.logInfo( TAG, "Removing unclaimed file/directory in cache: " + LogSanitizer.sanitize( dirName ) );
            FileUtils.deleteRecursively( new File( cacheDir, dirName ) );
        }

    }


    private void persistAccounts()
    {
        // Copied under the lock and saved outside it; linked accounts come first in insertion
        // order, then the unlinked ones.
        List accountsToPersist = new ArrayList();
        synchronized ( this )
        {
            accountsToPersist.addAll( accountsByUid.values() );
            accountsToPersist.addAll( unlinkedAccounts );
        }
        accountStore.saveAccounts( appKey, accountsToPersist );
    }


    private void scheduleAccountUpdates()
    {
        Set unlinkedAccountsCopy;
        synchronized ( this )
        {
            // Copied so the scheduling below runs without holding the lock.
            unlinkedAccountsCopy = new HashSet( unlinkedAccounts );
        }
        for ( Iterator iterator = unlinkedAccountsCopy.iterator(); iterator.hasNext(); BackgroundScheduler.getInstance().scheduleAccountSetup( ( DbxAccount ) iterator.next() ) )
        {
        }
    }

    private Iterator listenersIterator()
    {
        return listeners.iterator();
    }


    private static void notifyListeners( Iterator listeners, DbxAccount account )
    {
        // Listeners run later on the main thread, not on the caller's thread.
        AndroidEnv.postToMainThread( new AccountListenerNotifier( listeners, account ) );
    }
}
