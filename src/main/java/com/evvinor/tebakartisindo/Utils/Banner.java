package com.evvinor.tebakartisindo.Utils;

/**
 * One banner as the app's server sends it in GetBanner.aspx's JSON array.
 */
public class Banner {
    private String BannerUrl;
    private String RedirectUrl;

    public String getBannerUrl() {
        return BannerUrl;
    }

    public String getRedirectUrl() {
        return RedirectUrl;
    }
}
