/*
 * Shows one image, whose address comes in the "url" extra, in a zoomable PhotoView. The shared
 * image loader on YunApplication fills the view. A loading view covers the photo until the loader
 * reports completion or failure. Taps on the photo go to a PhotoTapListener built with this
 * activity.
 */
package com.syrovan.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.deshengzhineng.client.R;
import com.syrovan.app.YunApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoView;

public class ImagePagerActivity extends Activity {

    String imageUrl = null;
    DisplayImageOptions displayOptions;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_pager_image);
        Bundle bundle = getIntent().getExtras();
        assert bundle != null;
        imageUrl = bundle.getString("url");
        int position = bundle.getInt("position", 0);

        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("STATE_POSITION");
        }

        // The stub drawable is shown both while the image loads and when the URL is null or empty.
        // EXACTLY decodes to the view's size. RGB_565 takes 2 bytes per pixel instead of 4. The
        // bitmap fades in over 300 ms once it arrives.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.list_video_picture)
                .showImageForEmptyUri(R.drawable.list_video_picture)
                .resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();

        PhotoView image = (PhotoView)findViewById(R.id.message_zoom_image);
        // Declared final so the anonymous listener below can reach it.
        final View loading = findViewById(R.id.loading);
        image.setOnViewTapListener(new PhotoTapListener(this));
        // The indicator is hidden on success and on failure alike. onLoadingCancelled is not
        // overridden, so a cancelled load leaves the indicator as it is.
        YunApplication.imageLoader.displayImage(imageUrl, image, displayOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                loading.setVisibility(View.GONE);
            }
        });
    }

}
