/*
 * Screen that explains why the user needs more space, or offers an account upgrade, and sells the
 * upgrade through Google Play billing. onPreCreate creates an upgrade flow, and BillingCallbacks
 * posts that flow's callbacks to this fragment's handler. Those runnables fill purchaseInfo and
 * skuDetails and update the package-visible view fields. createView asks the Carousel client for
 * the over-quota reason and combines it with the UpgradeReason argument to pick the body,
 * action-item and title texts. startPurchase launches the buy intent, and its result, with request
 * code 1, returns to the flow through handleActivityResult.
 */
package com.dropbox.carousel.payments;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.DisplayFormat;
import app.util.LinkStyle;
import app.util.LinkifiedText;

import com.dropbox.android_util.payments.BillingHelper;
import com.dropbox.android_util.payments.GooglePlayBillingManager;
import com.dropbox.android_util.payments.SkuDetails;
import com.dropbox.android_util.payments.UpgradeFlow;
import com.dropbox.android_util.payments.UpgradeListener;
import com.dropbox.android_util.widget.SpinnerButton;
import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserFragment;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxOverQuotaReason;
import com.dropbox.sync.android.AccountInfoHelper;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

public class OverQuotaFragment extends BaseUserFragment {
    /**
     * Bundle key for the UpgradeReason that newInstance stores and createView reads back.
     */
    private static final String ARG_UPGRADE_REASON = "ARG_UPGRADE_REASON";

    /**
     * Stays null until the billing flow reports a purchasable item. It is saved and restored
     * together with skuDetails.
     */
    GooglePlayBillingManager.PurchaseInformation purchaseInfo;
    SkuDetails skuDetails;

    /**
     * Created with the fragment, on the looper of the thread that builds it. BillingCallbacks
     * posts every billing callback here.
     */
    Handler handler = new Handler();
    /**
     * Created in onPreCreate and set to null in onFragmentDestroy.
     */
    UpgradeFlow billingManager;
    /**
     * Read and cleared by PurchaseInfoRunnable, which starts the purchase when info arrives if
     * this flag is set.
     */
    boolean purchaseRequested;
    /**
     * Holds the blocking dialog that is shown while the flow processes a purchase result.
     */
    ProgressDialog progressDialog;

    private DbxCollectionsManager collectionsManager;
    /**
     * These views are set in createView and changed by the billing runnables, which return early
     * if the fragment is detached.
     */
    View noNetworkView;
    TextView actionItemsView;
    TextView pricingTermsView;
    SpinnerButton upgradeButton;

    /**
     * Creates a new instance of the fragment.
     * This fragment will cover different use cases with different text via an enum passed as an argument.
     */
    public static OverQuotaFragment newInstance(final UpgradeReason upgradeReason) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_UPGRADE_REASON, upgradeReason);
        OverQuotaFragment frag = new OverQuotaFragment();
        frag.setArguments(args);
        return frag;
    }

    /**
     * Field initializers run at construction, so both objects exist before onPreCreate passes
     * upgradeListener to the billing flow.
     */
    private LinkStyle linkStyle = new LinkColorStyle(this);
    private UpgradeListener upgradeListener = new BillingCallbacks(this);

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        // State is restored before the check below, so a fragment that already holds purchase info
        // does not query billing again.
        if (savedInstanceState != null) {
            purchaseInfo = savedInstanceState.getParcelable("EXTRA_PURCHASE_INFO");
            skuDetails = savedInstanceState.getParcelable("EXTRA_SKU_DETAILS");
        }
        // The flow is built even after a restore, so handleActivityResult can still hand it a
        // purchase result.
        billingManager = getAccount().getBillingManager().createUpgradeFlow(upgradeListener);

        if (purchaseInfo == null) {
            billingManager.start();
        }
        collectionsManager = getAccount().getCollectionsManager();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both values are written only when purchaseInfo is set, under the same keys that
        // onPreCreate reads.
        if (purchaseInfo != null) {
            outState.putParcelable("EXTRA_PURCHASE_INFO", purchaseInfo);
            outState.putParcelable("EXTRA_SKU_DETAILS", skuDetails);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onFragmentDestroy() {
        billingManager = null;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DbxOverQuotaReason overQuotaReason;
        // An AuthException ends view creation and createView returns null. A DbxException is rethrown unchecked.
        try {
            overQuotaReason = collectionsManager.getCarouselClient().getOverQuotaReason();
        } catch (AuthException e) {
            return null;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        View v = inflater.inflate(R.layout.payments_over_quota, container, false);
        TextView bodyText = (TextView) v.findViewById(R.id.payments_over_quota_body);
        actionItemsView = (TextView) v.findViewById(R.id.payments_over_quota_action_items);
        upgradeButton = (SpinnerButton) v.findViewById(R.id.upgrade_account_button);
        noNetworkView = v.findViewById(R.id.no_network_view);
        pricingTermsView = (TextView) v.findViewById(R.id.pricing_terms);

        // Without billing support, the purchase controls are hidden and the action items show the
        // can't-upgrade text.
        boolean canUpgrade = getAccount().getBillingManager().isBillingSupported();
        if (canUpgrade) {
            upgradeButton.setOnClickListener(new UpgradeClickListener(this));
            // A price is known here only after a restore. Otherwise PurchaseInfoRunnable sets this
            // label when the SKU arrives.
            if (skuDetails != null) {
                upgradeButton.setText(getString(R.string.upgrade_to_pro, skuDetails.getPrice()));
            }

            if (purchaseInfo == null) {
                // The spinner and the disabled state last until PurchaseInfoRunnable ends them.
                upgradeButton.startLoading();
                upgradeButton.setEnabled(false);
            }
        } else {
            upgradeButton.setVisibility(View.INVISIBLE);
            pricingTermsView.setVisibility(View.INVISIBLE);
        }

        // Expects the arguments from newInstance; a fragment built any other way has no arguments
        // and fails here.
        UpgradeReason usecase = (UpgradeReason)getArguments().getSerializable(ARG_UPGRADE_REASON);
        bodyText.setText(getBodyText(usecase, overQuotaReason));
        actionItemsView.setText(getActionItemsText(usecase, overQuotaReason, canUpgrade));

        int barText;
        if (usecase == UpgradeReason.UPGRADE_ACCOUNT) {
            // For an account upgrade, the action items are GONE when billing works and show the
            // can't-upgrade text when it does not.
            actionItemsView.setVisibility(canUpgrade ? View.GONE : View.VISIBLE);
            barText = R.string.settings_upgrade_account;
        } else {
            barText = R.string.payments_over_quota_title;
        }

        getHostActivity().getSupportActionBar().setTitle(barText);
        pricingTermsView.setText(buildPricingTerms());
        // LinkMovementMethod makes the clickable spans in both texts respond to taps.
        pricingTermsView.setMovementMethod(LinkMovementMethod.getInstance());
        actionItemsView.setMovementMethod(LinkMovementMethod.getInstance());
        return v;
    }

    /**
     * Wraps the terms string with a "pricing" link that TermsClickListener handles and
     * UnderlineTextStyle draws.
     */
    private Spanned buildPricingTerms() {
        final String termsButton = getString(R.string.pricing_terms_button);
        LinkifiedText text = new LinkifiedText(termsButton);
        text.setLinkListener("pricing", new TermsClickListener(this));
        text.setLinkStyle(new UnderlineTextStyle(this));
        return text.getText();
    }

    private String getBodyText(final UpgradeReason usecase,
            final DbxOverQuotaReason overQuotaReason) {
        // UPGRADE_ACCOUNT, BLOCKED_KEEP and BLOCKED_SHARE map to fixed strings. Only OVER_QUOTA
        // also depends on the server's over-quota reason.
        switch (usecase) {
            case UPGRADE_ACCOUNT:
                return getString(R.string.upgrade_account_body);
            case OVER_QUOTA:
                {
                    switch (overQuotaReason) {
                        case PREEMPTIVELY_PAUSED:
                            {
                                int numUnmangedPhotos;
                                try {
                                    // An AuthException gives an empty body text instead of failing.
                                    numUnmangedPhotos = collectionsManager.getCarouselClient().getCamupStateManager()
                                            .getCameraUploadState().getRemainingUploadCount();
                                } catch (AuthException e) {
                                    return "";
                                } catch (DbxException e) {
                                    throw new RuntimeException(e);
                                }
                                // The count is both the plural selector and the format argument.
                                // In English, 1 picks the singular form, and 7 picks the plural
                                // form with 7 in the text.
                                return getResources().getQuantityString(R.plurals.payments_preemptive_over_quota_body, numUnmangedPhotos, numUnmangedPhotos);
                            }
                        case NOT_OVER_QUOTA:
                        case WITHIN_HEADROOM:
                            // The not-yet-over and within-headroom reasons share the almost-over
                            // wording.
                            return getString(R.string.payments_almost_over_quota_body);
                        case CONSUMED_MORE_THAN_TOTAL:
                            return getString(R.string.payments_over_quota_body);
                        default:
                            // Any other server reason throws, which fails view creation.
                            throw new RuntimeException("Bad over quota reason for body text: " + overQuotaReason.name());
                    }
                }
            case BLOCKED_KEEP:
                return getString(R.string.payments_over_quota_body_keep);
            case BLOCKED_SHARE:
                return getString(R.string.payments_over_quota_body_share);
            default:
                throw new RuntimeException("Unexpected upgrade reason: " + usecase.name());
        }
    }

    private Spanned getActionItemsText(final UpgradeReason usecase,
            final DbxOverQuotaReason overQuotaReason,
            final boolean canUpgrade) {

        // Both of these cases return the can't-upgrade text, so the quota and byte queries below
        // run only when billing works and the reason is not UPGRADE_ACCOUNT.
        if (!canUpgrade || usecase == UpgradeReason.UPGRADE_ACCOUNT) {
            return getCantUpgradeText();
        }

        // The shared quota, formatted as a size, fills the first format argument of both
        // action-item strings.
        final long sharedQuota = AccountInfoHelper.getQuotaShared(getAccount().getCallback().getAccountInfo());
        // This value is queried for every reason although only PREEMPTIVELY_PAUSED uses it, so an
        // AuthException ends the method whatever the reason.
        long bytesNeededForPreemptive;
        try {
            // An AuthException returns null, so setText leaves the action items view empty.
            bytesNeededForPreemptive = collectionsManager.getCarouselClient().camupBytesNeededToPreventQueueFromExhaustingQuota();
        } catch (AuthException e) {
            return null;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        String text;
        String gigsNeeded = DisplayFormat.formatSize(getResources(), sharedQuota, false);
        // NOT_OVER_QUOTA, WITHIN_HEADROOM and CONSUMED_MORE_THAN_TOTAL share one text, and any
        // other reason throws.
        switch (overQuotaReason) {
            case PREEMPTIVELY_PAUSED:
                {
                    String spaceNeeded = DisplayFormat.formatSize(getResources(), bytesNeededForPreemptive, true);
                    text = getString(R.string.payments_preemptive_over_quota_action_items, gigsNeeded, spaceNeeded);
                }
                break;
            case NOT_OVER_QUOTA:
            case WITHIN_HEADROOM:
            case CONSUMED_MORE_THAN_TOTAL:
                text = getString(R.string.payments_over_quota_action_items, gigsNeeded);
                break;
            default:
                throw new RuntimeException("Bad over quota reason for action item text: " + overQuotaReason.name());
        }
        // The "learnMore" link goes to OverQuotaClickListener and is drawn with the primary-color
        // link style.
        LinkifiedText actionItemsText = new LinkifiedText(text);
        actionItemsText.setLinkStyle(linkStyle);
        actionItemsText.setLinkListener("learnMore", new OverQuotaClickListener(this));
        return actionItemsText.getText();
    }

    /**
     * Package-visible so that BillingErrorRunnable can show this text after a failed upgrade. Its
     * "upgradeAccount" link also goes to OverQuotaClickListener.
     */
    final Spanned getCantUpgradeText() {
        LinkifiedText text = new LinkifiedText(getString(R.string.payments_cant_upgrade_action_items));
        text.setLinkStyle(linkStyle);
        text.setLinkListener("upgradeAccount", new OverQuotaClickListener(this));
        return text.getText();
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK while the fragment is attached is handled. Cancelled
        // or other results leave the screen unchanged.
        if (requestCode == 1
                && resultCode == Activity.RESULT_OK && getActivity() != null) {
            // Hand the purchase result to the billing flow and block the UI while it is processed.
            billingManager.handleIntent(data);
            progressDialog = ProgressDialog.show(getActivity(), null /* title */,
                    null /* message */, true /* indeterminate */,
                    false /* non-cancelable */);
        }
    }

    /**
     * Handles purchasing the SKU when the upgrade button is clicked.
     */
    final void startPurchase() {
        PendingIntent intent = getAccount().getBillingManager().getBuyIntent(purchaseInfo);
        // A null intent shows a message dialog about Google Play instead of starting a purchase.
        if (intent != null) {
            BillingHelper.startIntentSender(getActivity(), intent);
        } else {
            MessageDialogFragment.newInstance(R.string.upgrade_account_error_google_play, false).show(getFragmentManager(), null);
        }
    }
}
