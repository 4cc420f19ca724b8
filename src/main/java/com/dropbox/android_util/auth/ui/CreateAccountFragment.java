/*
 * Builds the create-account form and keeps its submit button and password strength meter in step
 * with what the user enters. Text watchers and the permission callback call updateSubmitButton,
 * which enables the button only when all four fields are non-empty and storage permission is
 * granted. Password strength comes from a script page that a background thread reads and a hidden
 * WebView loads. The page reports back through a JavaScript interface whose results are posted to
 * a Handler and drawn by showStrength. A global layout listener and a focus listener scroll the
 * strength label into view while the password field has focus.
 */
package com.dropbox.android_util.auth.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import dalnoria.db1150200.R;
import app.layout.LayoutIds;
import app.layout.StringIds;
import app.layout.ViewIds;
import app.util.ViewUtils;

import com.dropbox.android_util.widget.EmailTextView;
import com.dropbox.android_util.widget.SpinnerButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@SuppressLint("HandlerLeak")
public class CreateAccountFragment extends Fragment implements ProgressView {
  // Each row: label string, number of lit meter segments, color.
  private static final int[][] PASSWORD_STRENGTH_LEVELS = new int[][] {
      {StringIds.password_strength_0, 1, R.color.passwordStrength1},
      {StringIds.password_strength_1, 1, R.color.passwordStrength1},
      {StringIds.password_strength_2, 2, R.color.passwordStrength2},
      {StringIds.password_strength_3, 3, R.color.passwordStrength3},
      {StringIds.password_strength_4, 4, R.color.passwordStrength4},
  };
  /**
   * Created once per fragment and handed to the permission controller, so permission changes
   * re-run updateSubmitButton.
   */
  private final PermissionStateCallback permissionCallback = new CreateAccountFormListener(this);
  /**
   * Constructed with the fragment, so it is bound to the looper of the constructing thread;
   * JavaScript callbacks arrive off that thread and reach the views only through this handler.
   */
  private final Handler strengthHandler = new PasswordStrengthHandler(this);
  /**
   * Set in onAttach and cleared in onDetach; listeners that can fire after detach check it for
   * null.
   */
  SharedAuthBaseActivity activity;
  WebView jsWebView;
  EmailTextView emailField;
  EditText firstNameField;
  EditText lastNameField;
  private EditText passwordField;
  private TextView passwordStrengthLabel;
  private ScrollView scrollView;
  private View[] strengthMeters;
  private SpinnerButton createAccountButton;
  private int unlitColor;
  /**
   * Color of the current strength level, set by showStrength and read by updateStrengthMeter for
   * lit segments.
   */
  private int strengthColor;
  private StoragePermissionController permissionHelper;
  private ViewTreeObserver.OnGlobalLayoutListener rootLayoutListener;

  public static CreateAccountFragment newInstance() {
    return new CreateAccountFragment();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // onAttach runs before onCreateView, so this check guarantees activity is set when the view is
    // built; any other host fails immediately.
    if (activity instanceof SharedAuthBaseActivity) {
      this.activity = (SharedAuthBaseActivity) activity;
    } else {
      throw new IllegalStateException("Activity " + activity + " must be a "
                                      + SharedAuthBaseActivity.class);
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    activity = null;
  }

  /**
   * Empty fields or a missing storage permission keep the form invalid; field contents are not
   * otherwise checked here.
   */
  final boolean isFormValid() {
    return (firstNameField.length() > 0) && (lastNameField.length() > 0)
           && (emailField.length() > 0) && (passwordField.length() > 0)
           && permissionHelper.isPermissionGranted();
  }

  final void updateSubmitButton() {
    createAccountButton.setEnabled(isFormValid());
  }

  final void submitForm() {
    activity.createAccount(firstNameField.getText().toString(), lastNameField.getText()
        .toString(), emailField.getText().toString(), getPassword());
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    View v = inflater.inflate(LayoutIds.fragment_create_account, null);
    scrollView = (ScrollView) v.findViewById(ViewIds.scroll_view);
    firstNameField = (EditText) v.findViewById(ViewIds.first_name);
    lastNameField = (EditText) v.findViewById(ViewIds.last_name);
    emailField = (EmailTextView) v.findViewById(ViewIds.email);
    passwordField = (EditText) v.findViewById(ViewIds.password);
    TextView emailSuggestionTextView = (TextView) v.findViewById(ViewIds.email_suggestion);
    emailField.attach(emailSuggestionTextView, "create");

    v.findViewById(ViewIds.terms_button).setOnClickListener(
        new TermsClickListener(this));

    final CheckBox termsCheckBox = (CheckBox) v.findViewById(ViewIds.terms_checkbox);
    createAccountButton = (SpinnerButton) v.findViewById(ViewIds.create_account_button);
    // The click listener checks the terms box itself, so submit can be enabled with the box
    // unticked, and the host is then told that terms are required.
    createAccountButton.setOnClickListener(new CreateAccountSubmitClickListener(this, termsCheckBox));
    CheckBox storagePermissionCheckBox =
        (CheckBox) v.findViewById(ViewIds.storage_permission_request_checkbox);
    permissionHelper =
        new StoragePermissionController(this, permissionCallback, storagePermissionCheckBox, 0);

    passwordField.setOnEditorActionListener(new CreateAccountPasswordEditorActionListener(this, termsCheckBox));
    TextView appExplanationTextView = (TextView) v.findViewById(ViewIds.app_explanation);
    View logoView = v.findViewById(ViewIds.dropbox_logo);

    // Shows either the logo or the host's explanation text, never both.
    if (activity.shouldShowDropboxLogo()) {
      logoView.setVisibility(View.VISIBLE);
      appExplanationTextView.setVisibility(View.GONE);
    } else {
      appExplanationTextView.setVisibility(View.VISIBLE);
      logoView.setVisibility(View.GONE);
      appExplanationTextView.setText(activity.getAppExplanation());
    }
    final TextWatcher watcher = new FormTextWatcher(this);
    firstNameField.addTextChangedListener(watcher);
    lastNameField.addTextChangedListener(watcher);
    emailField.addTextChangedListener(watcher);
    passwordField.addTextChangedListener(watcher);

    // Sets the initial enabled state before any text change fires a watcher.
    updateSubmitButton();

    jsWebView = (WebView) v.findViewById(ViewIds.js_host);
    jsWebView.setWebViewClient(new JsWebViewClient(this));

    WebSettings webSettings = jsWebView.getSettings();
    webSettings.setJavaScriptEnabled(true);

    // Page scripts reach setStrength under the name activity; its results go to strengthHandler
    // rather than touching views directly.
    jsWebView.addJavascriptInterface(new PasswordStrengthJsInterface(strengthHandler), "activity");

    // Reading the script page happens off the UI thread; JsLoaderRunnable then posts the load back
    // to the WebView.
    new Thread(new JsLoaderRunnable(this), "JSHost").start();

    passwordField.addTextChangedListener(new PasswordStrengthTextWatcher(this));
    passwordField.setOnFocusChangeListener(new PasswordFocusListener(this));
    ViewUtils.setPasswordInputType(passwordField);
    passwordStrengthLabel = (TextView) v.findViewById(ViewIds.password_strength_label);
    strengthMeters = new View[4];
    strengthMeters[0] = v.findViewById(ViewIds.strength_meter_0);
    strengthMeters[1] = v.findViewById(ViewIds.strength_meter_1);
    strengthMeters[2] = v.findViewById(ViewIds.strength_meter_2);
    strengthMeters[3] = v.findViewById(ViewIds.strength_meter_3);
    // Loaded once; segments at or beyond the current score are painted with it.
    unlitColor = getResources().getColor(R.color.passwordStrengthMeterUnlit);
    View view = v.getRootView();
    ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
    // Kept in a field so onDestroyView can remove the same instance.
    rootLayoutListener = new RootLayoutListener(this, view);
    viewTreeObserver.addOnGlobalLayoutListener(rootLayoutListener);
    return v;
  }

  @Override
  public void onDestroyView() {
    // Without this removal the root view's observer keeps calling into the fragment after its
    // views are destroyed.
    getView().getRootView().getViewTreeObserver().removeGlobalOnLayoutListener(rootLayoutListener);
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    permissionHelper.refresh();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void showProgress() {
    createAccountButton.startLoading();
  }

  @Override
  public void hideProgress() {
    createAccountButton.stopLoading();
  }

  final String getPassword() {
    return passwordField.getText().toString();
  }

  final void hideStrengthLabel() {
    // Score 0 paints all four segments unlit; clearAnimation stops a running fade-in before the
    // label is hidden.
    updateStrengthMeter(0);
    passwordStrengthLabel.clearAnimation();
    passwordStrengthLabel.setVisibility(View.INVISIBLE);
  }

  private void updateStrengthMeter(int score) {
    // Example: score 2 paints segments 0 and 1 with strengthColor and segments 2 and 3 with
    // unlitColor.
    for (int i = 0; i < strengthMeters.length; i++) {
      int color = i < score ? strengthColor : unlitColor;
      strengthMeters[i].setBackgroundColor(color);
    }
  }

  final void showStrength(int strength) {
    // Out-of-range scores such as 5 or -1, and a detached fragment, fall back to hiding the label;
    // getResources needs an attached activity.
    if ((strength < 0) || (strength >= PASSWORD_STRENGTH_LEVELS.length) || (getActivity() == null)) {
      hideStrengthLabel();
      return;
    }
    strengthColor =
        getResources().getColor(PASSWORD_STRENGTH_LEVELS[strength][2]);
    passwordStrengthLabel.setText(PASSWORD_STRENGTH_LEVELS[strength][0]);
    passwordStrengthLabel.setTextColor(strengthColor);
    // Example: strength 3 shows password_strength_3 in the passwordStrength3 color and lights
    // three segments.
    updateStrengthMeter(PASSWORD_STRENGTH_LEVELS[strength][1]);

    // Fades in only when the label was hidden, so updates while it is visible don't restart the
    // animation; fill-after keeps it at full opacity.
    if (passwordStrengthLabel.getVisibility() == View.INVISIBLE) {
      AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
      animation.setDuration(500L);
      animation.setFillAfter(true);
      passwordStrengthLabel.startAnimation(animation);
      passwordStrengthLabel.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Rates the current password. An empty field hides the meter, and up to six characters is scored
   * 0 locally. Longer passwords go to the script page, whose reply arrives later through
   * strengthHandler.
   */
  final void checkPasswordStrength2() {
    String password = getPassword();
    if (password.length() == 0) {
      hideStrengthLabel();
    } else if (password.length() <= 6) {
      showStrength(0);
    } else {
      try {
        // URLEncoder escapes quotes, so the value cannot end the script's string literal; it
        // form-encodes spaces as '+', which the replace turns into %20. Example: a b+c becomes
        // a+b%2Bc, then a%20b%2Bc.
        String encoded =
            URLEncoder.encode(password, "UTF-8").replace("+", "%20");
        jsWebView.loadUrl("javascript:checkPasswordStrength('" + encoded
                          + "');");
      } catch (UnsupportedEncodingException e) {
        hideStrengthLabel();
      }
    }
  }

  final void scrollToStrengthLabel() {
    if (passwordField.hasFocus()) {
      int bottom = passwordStrengthLabel.getBottom();
      // Positive when the label's bottom lies below the visible range of the scroll view. Example:
      // bottom 900, height 600 and scrollY 200 give 100, so the view scrolls down 100 pixels;
      // bottom 700 gives -100 and nothing moves.
      int scrollDist = (bottom - (scrollView.getHeight() + scrollView.getScrollY()));
      if (scrollDist > 0) {
        scrollView.scrollBy(0, scrollDist);
      }
    }
  }

  /** Once the strength page has loaded, rates the password typed so far. */
  static class JsWebViewClient extends WebViewClient {
    private final CreateAccountFragment fragment;

    JsWebViewClient(CreateAccountFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      // Skips rating when detached, since rating reads views and resources.
      if (fragment.getActivity() != null) {
        fragment.checkPasswordStrength2();
      }
    }
  }
}
