package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Glide in one place for the logos and covers.
 */
public abstract class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    /**
     * A width or height of 0 keeps the view's own size; a resource id of 0 sets nothing.
     */
    public static void loadWithPlaceholder(Context context, String url, ImageView imageView,
                                           int placeholderRes, int errorRes, int width, int height) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url).centerCrop();
        if (placeholderRes != 0) {
            request = request.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            request = request.error(errorRes);
        }
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        request.into(imageView);
    }

    /** The transformation the search lists apply to their logos. */
    public static BitmapTransformation options(Context context) {
        return new CenterCrop(context);
    }
}
