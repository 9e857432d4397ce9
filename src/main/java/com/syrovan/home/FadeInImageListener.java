/*
 * Fades a loaded image in over 500 ms the first time its URI finishes loading, and leaves later
 * loads of the same URI unanimated.
 */
package com.syrovan.home;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class FadeInImageListener extends SimpleImageLoadingListener {
    /**
     * Static, so the record spans every listener instance; each new URI is added and none is
     * removed. A failed load with a null bitmap records nothing, so a later success still fades
     * in.
     */
    private static final List<String> shownUrls = Collections.synchronizedList(new LinkedList());

    FadeInImageListener() {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        boolean firstDisplay;
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            if (!shownUrls.contains(imageUri)) {
                firstDisplay = true;
            } else {
                firstDisplay = false;
            }
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                shownUrls.add(imageUri);
            }
        }
    }


}
