package com.yyydjk.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * Stand-in for the BannerLayout library (com.yyydjk.library), which no registry serves: a carousel
 * that loads one image per URL through the given ImageLoader, shows them in turn and reports a tap
 * on the image shown with its position.
 */
public class BannerLayout extends FrameLayout {
    private static final long INTERVAL_MS = 3000;
    private ImageLoader imageLoader;
    private OnBannerItemClickListener onBannerItemClickListener;
    private int current;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show((current + 1) % getChildCount());
            postDelayed(this, INTERVAL_MS);
        }
    };

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setViewUrls(List<String> urls) {
        removeCallbacks(next);
        removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerItemClickListener != null) {
                        onBannerItemClickListener.onItemClick(position);
                    }
                }
            });
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageLoader.displayImage(getContext(), urls.get(i), imageView);
        }
        show(0);
        if (urls.size() > 1) {
            postDelayed(next, INTERVAL_MS);
        }
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    private void show(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    public interface ImageLoader {
        void displayImage(Context context, String path, ImageView imageView);
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
