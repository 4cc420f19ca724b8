/*
 * Trampoline activity that runs the auth flow for its caller and reports the outcome through
 * setResult. onCreate takes the intent stored in an extra of the launching intent and starts it
 * only if it resolves to this app's AuthActivity; otherwise it cancels at once. When control comes
 * back, onResume reads AuthActivity.result and answers RESULT_OK with it only if isValidResult
 * passes, else RESULT_CANCELED.
 */
package com.dropbox.sync.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.dropbox.client2.android.AuthActivity;

@SuppressLint("Registered")
public class DbxAuthActivity extends Activity
{
    private boolean waitingForResult = false;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        boolean rejected = false;
        if (savedInstanceState == null)
        {
            Intent real_intent = getIntent().getParcelableExtra("EXTRA_REAL_INTENET");
            if (isAuthFlowIntent(real_intent))
            {
                // Start the real auth flow activity
                real_intent.setFlags(real_intent.getFlags()
                    & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                // The URI grant flags were cleared just above, so the forwarded intent cannot pass
                // read or write access to content URIs on to the started activity.
                startActivity(real_intent);
                waitingForResult = true;
            }
            else
            {
                rejected = true;
            }
        }

        // Translucent theme without a title bar
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        // The theme is set before super.onCreate so the activity is created translucent; a
        // rejected launch finishes only after super.onCreate has run.
        super.onCreate(savedInstanceState);

        if (rejected)
        {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private boolean isAuthFlowIntent(Intent intent)
    {
        if (intent == null)
        {
            return false;
        }
        // The intent must resolve to an activity in this same package whose class is AuthActivity;
        // an intent that resolves to nothing yields null and is rejected.
        ComponentName target = intent.resolveActivity(getPackageManager());
        return target != null
            && getPackageName().equals(target.getPackageName())
            && AuthActivity.class.getName().equals(target.getClassName());
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The first onResume after onCreate sees true and only clears the flag; when the auth
        // activity returns, the next onResume sees false and finishes. After a recreate with saved
        // state, the flag starts false, so the first onResume finishes.
        if (!waitingForResult)
        {
            Intent result = AuthActivity.result;
            if (result != null && isValidResult(result))
            {
                setResult(RESULT_OK, result);
            }
            else
            {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
        waitingForResult = false;
    }

    /**
     * This "validates" the result intent. That is, it makes sure it has everything the normal auth
     * flow requires and that the account manager accepts the credentials.
     */
    private static boolean isValidResult(Intent result)
    {
        // Some basic validation on the result intent.
        if (result == null)
        {
            throw new ContextException("Result intent can't be null.");
        }

        // A malformed intent makes this throw ContextException, which propagates out of onResume.
        // ACCESS_TOKEN must equal the literal tag exactly, and ACCESS_SECRET and UID must both be
        // present.
        String i_token = result.getStringExtra("ACCESS_TOKEN");
        if (i_token == null || !i_token.equals("oauth2:"))
        {
            throw new ContextException("Invalid result intent passed in. "
                + "Missing \"oauth2:\" tag: " + i_token);
        }
        String i_key = result.getStringExtra("ACCESS_SECRET");
        if (i_key == null)
        {
            throw new ContextException("Invalid result intent passed in. Missing OAuth 2 access token.");
        }
        String i_uid = result.getStringExtra("UID");
        if (i_uid == null)
        {
            throw new ContextException("Invalid result intent passed in. Missing uid.");
        }

        // A well-formed intent still fails if Dropbox.isInitialized() is false or if the account
        // manager finds no account for that uid and token.
        if (!Dropbox.isInitialized())
        {
            return false;
        }
        // Check the credentials with the account manager.
        OAuth2Token oAuth2Token = new OAuth2Token(i_key);
        return Dropbox.getInstance().getAccountManager().findAccount(i_uid, oAuth2Token) != null;
    }

}
