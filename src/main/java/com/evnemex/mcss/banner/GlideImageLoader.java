/*
 * Lets the banner load each image through Glide with the current session_id attached as a request
 * header.
 */
package com.evnemex.mcss.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.evnemex.mcss.GlideApp;
import com.evnemex.mcss.utils.SPUtil;
import com.yyydjk.library.BannerLayout;

public class GlideImageLoader implements BannerLayout.ImageLoader {

    @Override
    public void displayImage(Context context, String path, final ImageView imageView) {
        // LazyHeaders is built per call, so every image uses the session id stored at the moment
        // it is displayed.
        GlideUrl glideUrl = new GlideUrl(path,
                new LazyHeaders.Builder()
                        .addHeader("session_id", SPUtil.getInstance().getSecureSessionId())
                        .build());
        GlideApp.with(context)
                .load(glideUrl)
                .into(imageView);
    }
}
