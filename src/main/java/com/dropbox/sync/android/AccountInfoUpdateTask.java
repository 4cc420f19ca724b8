/*
 * Background task that rechecks an account's link state, retried through RetryingTask with delays
 * from 1 to 60 seconds until checkLinkState returns true.
 */
package com.dropbox.sync.android;

class AccountInfoUpdateTask extends RetryingTask
{

    AccountInfoUpdateTask( BackgroundScheduler manager, DbxAccount account )
    {
        super( manager, account.getLogger(), 1, 60 );
        this.account = account;
        logger.traceMessage( BackgroundScheduler.TAG, (new StringBuilder( "Scheduling task to update account info for uid='" ) ).append( account.getUserId() ).append( "'." ).toString() );
    }


    @Override
    public boolean isDone()
    {
        logger.traceMessage( BackgroundScheduler.TAG, (new StringBuilder( "Updating account info for uid='" ) ).append( account.getUserId() ).append( "'." ).toString() );
        // A false result makes RetryingTask reschedule this same task with the next, longer delay.
        return account.checkLinkState();
    }

    private final DbxAccount account;
}
