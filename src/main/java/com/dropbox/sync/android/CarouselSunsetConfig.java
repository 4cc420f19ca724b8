/*
 * Immutable banner and modal settings: a show flag and three strings, all fixed by the constructor
 * and returned by getters.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class CarouselSunsetConfig
{
    /**
     * A flag for banners only; no code here ties it to the modal title or text.
     */
    final boolean mShouldShowBanners;
    final String mBannerText;
    final String mModalTitle;
    final String mModalText;

    public CarouselSunsetConfig(boolean shouldShowBanners,
                                String bannerText,
                                String modalTitle,
                                String modalText)
    {
        this.mShouldShowBanners = shouldShowBanners;
        this.mBannerText = bannerText;
        this.mModalTitle = modalTitle;
        this.mModalText = modalText;
    }

    public boolean getShouldShowBanners()
    {
        return mShouldShowBanners;
    }

    public String getBannerText()
    {
        return mBannerText;
    }

    public String getModalTitle()
    {
        return mModalTitle;
    }

    public String getModalText()
    {
        return mModalText;
    }

    @Override
    public String toString() {
        // Strings print unquoted; for example, flag false and null texts give
        // CarouselSunsetConfig{mShouldShowBanners=false,mBannerText=null,mModalTitle=null,mModalText=null}.
        return "CarouselSunsetConfig{" +
                "mShouldShowBanners=" + mShouldShowBanners + "," +
                "mBannerText=" + mBannerText + "," +
                "mModalTitle=" + mModalTitle + "," +
                "mModalText=" + mModalText +
                "}";
    }
}
