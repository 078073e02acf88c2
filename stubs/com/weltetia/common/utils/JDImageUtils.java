// Stand-in for the host app's image loader: loads the URL with Fresco into the view (a
// SimpleDraweeView through a controller, any other ImageView through the image pipeline) and
// reports start, success and failure to the listener.
package com.weltetia.common.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

public class JDImageUtils {

    public static void displayImage(String url, ImageView view) {
        displayImage(url, view, null, false, null, null);
    }

    public static void displayImage(String url, ImageView view, JDDisplayImageOptions options) {
        displayImage(url, view, options, false, null, null);
    }

    /** hostFlag and progressListener steer the host loader's cache and progress; unused here. */
    public static void displayImage(final String url, final ImageView view, final JDDisplayImageOptions options,
            boolean hostFlag, final JDImageLoadingListener listener, Object progressListener) {
        if (TextUtils.isEmpty(url)) {
            if (options != null && options.imageForEmptyUri != 0) {
                view.setImageResource(options.imageForEmptyUri);
            }
            if (listener != null) {
                listener.onLoadingFailed(url, view, new JDFailReason(null));
            }
            return;
        }
        if (listener != null) {
            listener.onLoadingStarted(url, view);
        }
        if (view instanceof SimpleDraweeView) {
            SimpleDraweeView drawee = (SimpleDraweeView) view;
            if (options != null && options.imageOnLoading != 0) {
                drawee.getHierarchy().setPlaceholderImage(options.imageOnLoading);
            }
            if (options != null && options.imageOnFail != 0) {
                drawee.getHierarchy().setFailureImage(options.imageOnFail);
            }
            drawee.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(url))
                    .setOldController(drawee.getController())
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
                            if (listener != null) {
                                listener.onLoadingComplete(url, view, info instanceof CloseableStaticBitmap
                                        ? ((CloseableStaticBitmap) info).getUnderlyingBitmap() : null);
                            }
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            if (listener != null) {
                                listener.onLoadingFailed(url, view, new JDFailReason(throwable));
                            }
                        }
                    })
                    .build());
            return;
        }
        if (options != null && options.imageOnLoading != 0) {
            view.setImageResource(options.imageOnLoading);
        }
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(url), null).subscribe(
                new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        // The pipeline reuses its bitmap after this call, so the view gets a copy.
                        Bitmap copy = bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false);
                        view.setImageBitmap(copy);
                        if (listener != null) {
                            listener.onLoadingComplete(url, view, copy);
                        }
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        if (options != null && options.imageOnFail != 0) {
                            view.setImageResource(options.imageOnFail);
                        }
                        if (listener != null) {
                            listener.onLoadingFailed(url, view, new JDFailReason(dataSource.getFailureCause()));
                        }
                    }
                }, UiThreadImmediateExecutorService.getInstance());
    }
}
