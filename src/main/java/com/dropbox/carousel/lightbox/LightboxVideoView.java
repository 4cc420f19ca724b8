package com.dropbox.carousel.lightbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.Toast;

import dalnoria.db1150200.analytics.LightboxMode;
import dalnoria.db1150200.analytics.VideoPlayToggleEvent;
import dalnoria.db1150200.analytics.VideoPrepareEvent;
import dalnoria.db1150200.analytics.VideoSeekEvent;
import dalnoria.db1150200.crashreport.DebugLog;
import dalnoria.db1150200.crashreport.ExceptionReporter;
import app.carousel.interaction.CropRects;
import app.util.CropView;
import app.util.Preconditions;
import app.util.ViewUtils;

import com.dropbox.carousel.ProGuardKeepClass;
import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxPhotoExistsOnServerOrLocal;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxVideoContainers;
import com.dropbox.sync.android.VideoURLListener;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

import java.io.IOException;

/**
 * We need to render a video onto the surface is the Lightbox for the zoom in and out. For this we
 * get to composite an imageview (for the poster image) and a video view (for the actual video).
 * Putting a VideoView on top of an ImageView is a pain though, since the VideoView is displaying
 * the video as a surface, and so when it appears on screen the ImageView is immediately occluded.
 * So we need to implement a lightweight VideoView and composite it with an ImageView, also managing
 * things like fade away and fade in of the video.
 *
 * We've basically implemented our own VideoView here by compositing a TextureView and a MediaPlayer
 * and carefully forwarding the methods to it.
 *
 * This class also implements {@link CropView}.
 */
@ProGuardKeepClass
public class LightboxVideoView extends FrameLayout implements CropView, VideoPlayerControls {
    
    static final String TAG = LightboxVideoView.class.getName();
    
    /**
     * Lifecycle: IDLE, FETCHING (URL requested), PREPARING (prepareAsync called), PREPARED, then
     * PLAYING or PAUSED. mCurrentState is where the player is; mTargetState records what callers
     * asked for while an asynchronous step is pending.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_FETCHING = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_PLAYING = 4;
    private static final int STATE_PAUSED = 5;

    // State.
    CarouselBaseUserActivity mActivity;
    DbxCollectionsManager mCollectionsManager;
    int mCurrentState = STATE_IDLE;
    int mTargetState = STATE_IDLE;
    DbxPhotoItem mPhoto;
    boolean mIsCurrent = false;
    MediaPlayer mMediaPlayer = null;
    private RectF mCrop = new RectF();
    private RectF mCachedCroppedBounds = new RectF();
    private LightboxImageView mImageView;
    TextureVideoView mTextureView;
    private LightboxVideoCallbacks mListener;
    private LightboxMode mLightboxMode;

    Handler mHandler = new Handler();

    private Runnable mTimeoutWatchdog = new VideoWatchdogRunnable(this);

    private Toast mErrorToast;

    /**
     * The watchdog fires 30 seconds after it is last scheduled.
     */
    private static final int TIMEOUT_DURATION_MS = 30000;
    /**
     * -1 means no watchdog is scheduled; otherwise this holds the playback position at the time it
     * was scheduled.
     */
    long mLastMediaPlayerPosition = -1;

    int mVideoWidth;
    int mVideoHeight;

    int mSeekWhenPrepared;
    int mCurrentBufferPercentage;
    LightboxVideoControls mMediaController;

    Uri mUri;
    Surface mSurface;
    private Integer mDuration;

    VideoPrepareEvent mPrepareAnalyticsEvent;

    VideoURLListener mUrlListener = new VideoUrlListener(this);

    private final AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener =
            new AudioFocusListener(this);

    // Video size overrides.
    private int mForcedVideoWidth = -1;
    /**
     * -1 means no override; when set, these replace the sizes reported by the player. Reads and
     * writes go through mForcedSizeLock.
     */
    private int mForcedVideoHeight = -1;
    private final Object mForcedSizeLock = new Object();

    /**
     * Standard constructor, plus init tasks.
     */
    public LightboxVideoView(Context context) {
        super(context);
        init();
    }

    public LightboxVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LightboxVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mVideoWidth = 0;
        mVideoHeight = 0;
        mCurrentState = STATE_IDLE;
        mTargetState  = STATE_IDLE;
        // FrameLayout skips onDraw by default. Clearing the flag makes onDraw run so the crop
        // clipping is applied.
        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mImageView = (LightboxImageView) findViewById(R.id.lightbox_image_view);
        mTextureView = (TextureVideoView) findViewById(R.id.lightbox_texture_view);
        mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
    }

    public void setup(
            CarouselBaseUserActivity activity,
            DbxCollectionsManager collectionsManager,
            LightboxMode lightboxMode,
            DbxPhotoItem photo) {
        Preconditions.checkTrue(photo.getIsVideo());
        mActivity = activity;
        mPhoto = photo;
        mLightboxMode = lightboxMode;
        mCollectionsManager = collectionsManager;

        Integer presentationDurationMs = photo.getVideoPresentationDurationMs();
        // A missing or negative metadata duration counts as unknown, so getDuration() falls back
        // to the player's value, or 0 before playback.
        if (presentationDurationMs != null && presentationDurationMs >= 0) {
            mDuration = presentationDurationMs;
        } else {
            mDuration = null;
        }

        // setMediaController() must have been called before setup().
        mMediaController.updateProgress();
        DebugLog.trace(TAG, "Current and Target state: STATE_IDLE " + mPhoto.getId());
    }

    public void setListener(LightboxVideoCallbacks listener) {
        mListener = listener;
    }

    public void setMediaController(LightboxVideoControls controller) {
        mMediaController = controller;
    }

    public LightboxVideoControls getMediaController() {
        return mMediaController;
    }

    public void onBecomeCurrent() {
        mIsCurrent = true;
        if (mUri != null) {
            // The video URL is already known, so open the player right away.
            DebugLog.trace(TAG, "Target state: STATE_PREPARED " + mPhoto.getId());
            mTargetState = STATE_PREPARED; // Not quite, but close enough.
            openVideo();
        } else  {
            // Avoids a second URL request while one is outstanding; fetchVideo() also requires the
            // IDLE state.
            if (mCurrentState != STATE_FETCHING) {
                fetchVideo();
            }
        }
    }

    public void onLeaveCurrent(boolean staticZoom) {
        mIsCurrent = false;
        mHandler.removeCallbacks(null);

        try {
            // Cancels any outstanding URL request. AuthException is swallowed and DbxException is rethrown unchecked,
            // the same as in fetchVideo().
            mCollectionsManager.getCarouselClient().cancelVideoUrlFetch(getVideoId());
        } catch (AuthException e) {
            // Oops. Come back next time.
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        if (mCurrentState != STATE_IDLE) {
            suspend();
        }
        if (mErrorToast != null) {
            mErrorToast.cancel();
        }
        if (!staticZoom) {
            mMediaController.hide();
        }
    }

    public void onBecomeNext() {
        // Do nothing.
    }

    public void onLeaveNext(boolean staticZoom) {
    }

    private void fetchVideo() {
        Preconditions.checkTrue(mCurrentState == STATE_IDLE);

        DebugLog.trace(TAG, "Current and Target state: STATE_FETCHING " + mPhoto.getId());
        mCurrentState = STATE_FETCHING;
        mTargetState = STATE_FETCHING;

        // Request a URL for this video. The callback will actually do
        // the work of setting up the player once it has the URL.
        String dimensions = ViewUtils.getScreenWidth(getContext()) + "x"
                + ViewUtils.getScreenHeight(getContext());

        try {
            mCollectionsManager.getCarouselClient().fetchVideoUrl(mUrlListener, getVideoId(),
                    DbxVideoContainers.HLS, dimensions);
        } catch (AuthException e) {
            // Oops. Come back next time.
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Initialize the media player for playback. This transitions to the PREPARING state if
     * everything looks good, and otherwise reports the failure to the error listener.
     */
    final void openVideo() {
        // prepareAsync has already been called on the existing player, so opening again would
        // configure a player that is mid-preparation.
        if (mCurrentState == STATE_PREPARING) {
            // Do not call re-entrantly (just like you can never call setDataSource after
            // prepareAsync is called during preparing, on same thread.)
            return;
        }

        mPrepareAnalyticsEvent = new VideoPrepareEvent()
                .setMode(mLightboxMode)
                .setLuid(mPhoto.getId())
                .setIsLocalVideo(mPhoto.getExistsOnServerOrLocal() == DbxPhotoExistsOnServerOrLocal.LOCAL_ONLY)
                .currentTimestamp();

        Preconditions.checkNotNull(mUri);
        Preconditions.checkNotNull(mTextureView);

        // A player must be released and nulled before another one is opened.
        Preconditions.checkNull(
                mMediaPlayer,
                "Cannot double open the media player. Current state: " + mCurrentState + ", targetState: " + mTargetState);

        try {
            // Create the media player
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            mCurrentBufferPercentage = 0;
            mMediaPlayer.setDataSource(getContext(), mUri);
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.prepareAsync();
            DebugLog.trace(TAG, "Current state: STATE_PREPARING " + mPhoto.getId());
            mCurrentState = STATE_PREPARING;
        } catch (IOException ex) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            // Both failure paths set ERROR before notifying the error listener, using
            // MEDIA_ERROR_UNKNOWN with extra 0.
            mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        } catch (IllegalArgumentException ex) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
    }

    /**
     * Returns the forced video size if one is set, otherwise the size reported by the player.
     */
    final int getVideoWidth(MediaPlayer player) {
        synchronized (mForcedSizeLock) {
            if (mForcedVideoWidth != -1) {
                return mForcedVideoWidth;
            }
        }
        return player.getVideoWidth();
    }

    final int getVideoHeight(MediaPlayer player) {
        synchronized (mForcedSizeLock) {
            if (mForcedVideoHeight != -1) {
                return mForcedVideoHeight;
            }
        }
        return player.getVideoHeight();
    }

    /**
     * Forcibly terminates the current playback, releasing all resources used in it.
     *
     * We can't call this while we're in the process of setting up the media player.
     */
    final void release() {
        DebugLog.trace(TAG, "Target state: STATE_IDLE " + mPhoto.getId());
        mTargetState = STATE_IDLE;

        // The media player is still preparing, so it can't be released yet.
        if (mCurrentState == STATE_PREPARING) {
            return;
        }

        if (mMediaPlayer != null) {
            // Stop and onVideoPlayed happen only if playback had actually begun.
            if (mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSED) {
                mMediaPlayer.stop();
                if (mListener != null) {
                    mListener.onVideoPlayed(this);
                }
            }

            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        DebugLog.trace(TAG, "Current state: STATE_IDLE " + mPhoto.getId());
        // After this, start() fetches the video URL again.
        mCurrentState = STATE_IDLE;
    }

    /**
     * Tries to start a video playback. Also calls onVideoShown() on the listener if it
     * succeeds.
     */
    @Override
    public void start() {
        // From IDLE this only starts a URL fetch, which sets FETCHING. isInPlaybackState() is then
        // false, so only the PLAYING target is recorded below.
        if (mCurrentState == STATE_IDLE) {
            // We might be restarting playback after suspending. In this case, we can just
            // fetch the video again.
            fetchVideo();
        }
        DebugLog.trace(TAG, "Target state: STATE_PLAYING " + mPhoto.getId());
        mTargetState = STATE_PLAYING;
        if (isInPlaybackState()) {
            // Resuming from pause shows the video instantly; any other start fades it in over the
            // poster image.
            if (mCurrentState == STATE_PAUSED) {
                setVideoVisibilityFraction(1f);
            } else {
                animateVideoVisibilityFraction(1f);
            }

            // Positions are in milliseconds and are truncated to whole seconds, e.g. 61999 ms is
            // reported as 61 s.
            new VideoPlayToggleEvent()
                    .setPlayedDurationS(mMediaPlayer.getCurrentPosition() / 1000)
                    .setTotalDurationS(mMediaPlayer.getDuration() / 1000)
                    .setPlay(true)
                    .submit(mActivity.getSyncContext());

            mMediaPlayer.start();
            DebugLog.trace(TAG, "CurrentState: STATE_PLAYING " + mPhoto.getId());
            mCurrentState = STATE_PLAYING;
            mMediaController.showPlaying();
            // The screen lock and audio focus taken here are given back by pause() or suspend();
            // any path that stops playback must call releaseExclusiveResources().
            acquireExclusiveResources();
            scheduleWatchdog();

            if (mListener != null) {
                mListener.onVideoShown(this);
            }
        }
    }

    /**
     * Pauses the current video.
     *
     * Also calls onVideoHidden() on the listener if it succeeds.
     *
     * Doesn't release the media player.
     */
    @Override
    public void pause() {
        // pause() requires a target other than IDLE.
        Preconditions.checkFalse(mTargetState == STATE_IDLE, "Cannot pause from idle state.");

        DebugLog.trace(TAG, "Target state: STATE_PAUSED " + mPhoto.getId());
        mTargetState = STATE_PAUSED;

        if (isInPlaybackState()) {
            // If the player is not actually playing, this returns early: the target becomes
            // PAUSED, but the current state, controls and resources stay unchanged.
            if (mMediaPlayer.isPlaying()) {
                new VideoPlayToggleEvent()
                        .setPlayedDurationS(mMediaPlayer.getCurrentPosition() / 1000)
                        .setTotalDurationS(mMediaPlayer.getDuration() / 1000)
                        .setPlay(false)
                        .submit(mActivity.getSyncContext());
                mMediaPlayer.pause();
                DebugLog.trace(TAG, "Current state: STATE_PAUSED " + mPhoto.getId());
                mCurrentState = STATE_PAUSED;
            } else {
                return;
            }

            mMediaController.showPaused();
            releaseExclusiveResources();
            unscheduleWatchdog();

            if (mListener != null) {
                mListener.onVideoHidden(this);
            }
        }
    }

    /**
     * Called when something goes wrong with the media player. Tries to suspend the player, and
     * displays a nice error message.
     */
    final void error() {
        mTargetState = STATE_ERROR;
        mCurrentState = STATE_ERROR;

        // suspend() ends in release(), which sets both states back to IDLE because the current
        // state is no longer PREPARING. So the ERROR set above does not persist.
        suspend();

        // The previous toast is cancelled so repeated errors do not stack toasts.
        if (mErrorToast != null) {
            mErrorToast.cancel();
        }
        mErrorToast = Toast.makeText(getContext(), R.string.video_error, Toast.LENGTH_LONG);

        mErrorToast.show();
    }

    /**
     * Suspend playback of the video. Partitioned from pause() because that should be a user-control
     * thing, but this needs to be called through callbacks.
     */
    public void suspend() {
        // Put away the video, show the poster frame.
        animateVideoVisibilityFraction(0f);

        // Mark the buttons as replay.
        if (mMediaController != null) {
            mMediaController.showReplay();
        }

        releaseExclusiveResources();
        unscheduleWatchdog();

        release();
    }

    /**
     * Returns the duration of this video, preferring the duration from the photo metadata over the
     * one reported by the MediaPlayer.
     */
    @Override
    public int getDuration() {
        if (!isInPlaybackState()) {
            return mDuration == null ? 0 : mDuration;
        } else {
            int mediaPlayerDuration = mMediaPlayer.getDuration();
            // Differences over one second are only logged; the metadata value still wins, e.g.
            // 10000 from metadata vs. 11500 from the player returns 10000.
            if (mDuration != null && Math.abs(mDuration - mediaPlayerDuration) > 1000) {
                DebugLog.trace(TAG, "Mismatch between server and media player duration: " + mDuration + " vs. " + mediaPlayerDuration);
            }

            if (mDuration != null) {
                mediaPlayerDuration = mDuration;
            }
            return mediaPlayerDuration;
        }
    }

    @Override
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            new VideoSeekEvent()
                    .setPreviousLocationS(mMediaPlayer.getCurrentPosition() / 1000)
                    .setNewLocationS(msec / 1000)
                    .setIsLocalVideo(mPhoto.getExistsOnServerOrLocal() == DbxPhotoExistsOnServerOrLocal.LOCAL_ONLY)
                    .submit(mActivity.getSyncContext());

            mMediaPlayer.seekTo(msec);
            // Clears any pending seek so a later seek recorded before preparation cannot override
            // this one.
            mSeekWhenPrepared = 0;

            if (mListener != null) {
                mListener.onVideoPaused(this);
            }
        } else {
            // Not ready to seek yet, so the position is kept in mSeekWhenPrepared instead.
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    /**
     * Only PREPARED, PLAYING and PAUSED with a live player count; every MediaPlayer query in this
     * class is guarded by this check.
     */
    final boolean isInPlaybackState() {
        return (mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_FETCHING && mCurrentState != STATE_PREPARING);
    }

    private void animateVideoVisibilityFraction(float fraction) {
        mTextureView.animate().alpha(fraction);
        mImageView.animate().alpha(1f - fraction);
    }

    /**
     * Sets the visibility of the video instantly.
     *
     * @param fraction 1 to show video, 0 to show image
     */
    public void setVideoVisibilityFraction(float fraction) {
        mTextureView.setAlpha(fraction);
        mImageView.setAlpha(1f - fraction);
    }

    /**
     * Returns the current visibility of the video as a float between 0 and 1.
     */
    public float getVideoVisibilityFraction(float fraction) {
        return mTextureView.getAlpha();
    }

    public float getVideoVisibilityFraction() {
        Preconditions.checkTrue(mTextureView.getAlpha() == 1f - mImageView.getAlpha());
        return mTextureView.getAlpha();
    }

    /**
     * CropView implementation.
     */

    @Override
    public void setCrop(RectF crop) {
        mCrop.set(crop);
        invalidate();
    }

    public void getCrop(RectF out) {
        out.set(mCrop);
    }

    public RectF getCrop() {
        RectF rect = new RectF();
        getCrop(rect);
        return rect;
    }

    @Override
    public void getContainedBounds(RectF out) {
        // While playing, the bounds are the texture view's layout rectangle; otherwise they come
        // from the poster image.
        if (isInPlaybackState()) {
            out.left = mTextureView.getLeft();
            out.top = mTextureView.getTop();
            out.right = mTextureView.getRight();
            out.bottom = mTextureView.getBottom();
        } else {
            mImageView.getContainedBounds(out);
        }
    }

    public void getScaledContainedBounds(RectF out) {
        CropRects.scaleCrop(this, out, getScaleX(), getScaleY());
    }

    @Override
    public void getCroppedContainedBounds(RectF out) {
        CropRects.layoutWithin(this, mCrop, out);
    }

    private TextureView.SurfaceTextureListener mSurfaceTextureListener = new LightboxSurfaceListener(this);

    MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new LightboxVideoSizeListener(this);

    MediaPlayer.OnPreparedListener mPreparedListener = new LightboxPreparedListener(this);

    private MediaPlayer.OnCompletionListener mCompletionListener = new LightboxCompletionListener(this);

    private MediaPlayer.OnErrorListener mErrorListener = new LightboxErrorListener(this);

    private MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new LightboxBufferingListener(this);

    @Override
    public boolean canCrop() {
        return isInPlaybackState() || mImageView.canCrop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clips only when there is an image or a video to show.
        if (mImageView.getDrawable() != null || isInPlaybackState()) {
            // Clip drawing to the cropped bounds.
            getCroppedContainedBounds(mCachedCroppedBounds);
            canvas.clipRect(mCachedCroppedBounds);
        }
        super.onDraw(canvas);
    }

    /**
     * Returns the video ID of the item we're trying to display. This can either be pointing to the
     * ID of this photo, or it could be the ID of a parent video.
     */
    private long getVideoId() {
        // A parent id of 0 means there is no parent video, so the photo's own id is used.
        return mPhoto.getParentItemId() != 0 ? mPhoto.getParentItemId() : mPhoto.getId();
    }

    /**
     * Should be called any time the video playback is successfully started or continued.
     */
    final void scheduleWatchdog() {
        Preconditions.noOp();
        // Removes any pending watchdog first, so at most one is queued.
        mHandler.removeCallbacks(mTimeoutWatchdog);
        // Snapshot of the position when scheduled; 0 if no player exists.
        mLastMediaPlayerPosition = mMediaPlayer == null ? 0 : mMediaPlayer.getCurrentPosition();
        mHandler.postDelayed(mTimeoutWatchdog, TIMEOUT_DURATION_MS);
    }

    private void unscheduleWatchdog() {
        Preconditions.noOp();
        mHandler.removeCallbacks(mTimeoutWatchdog);
        mLastMediaPlayerPosition = -1;
    }

    // All of these are done once the video successfully starts. They should be released when the
    // video pauses.
    private void acquireExclusiveResources() {
        setKeepScreenOn(true);

        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        int result = am.requestAudioFocus(mOnAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // If audio focus is refused, a warning is reported and playback continues.
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            ExceptionReporter.getInstance().reportWarning(new IllegalStateException("Could not acquire audio focus."));
        }
    }

    private void releaseExclusiveResources() {
        setKeepScreenOn(false);

        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Focus is abandoned even if it was never granted, e.g. when suspending from a state that
        // never played.
        am.abandonAudioFocus(mOnAudioFocusChangeListener);
    }
}
