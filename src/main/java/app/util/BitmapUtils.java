/*
 * Renders views into ARGB_8888 bitmaps on a white background. It can draw one view as it is laid
 * out now. It can also bind every item of a RecyclerView's adapter into a fresh view holder,
 * measure each to the list's width and stack them top to bottom into one tall bitmap, recycling
 * each item bitmap once it is copied.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pictures of views for the listening-analysis export.
 */
public abstract class BitmapUtils {

    /**
     * Draws the view as laid out; null when it has no size yet.
     */
    public static Bitmap captureView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filled white first, so transparent parts of the view come out white rather than clear.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Draws every item of the list one under another, also those scrolled out of sight; null for a
     * list without items or width.
     */
    public static Bitmap captureRecycler(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0 || recyclerView.getWidth() <= 0) {
            return null;
        }
        int width = recyclerView.getWidth();
        int count = adapter.getItemCount();
        Bitmap[] items = new Bitmap[count];
        int height = 0;
        for (int i = 0; i < count; i++) {
            // A new holder per position, outside the list's own recycling, so items scrolled out
            // of sight are drawn too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            View itemView = holder.itemView;
            // Exact list width and unbounded height, so each item takes the height its content
            // needs.
            itemView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
            items[i] = captureView(itemView);
            if (items[i] != null) {
                // An item that measures to zero height gives null and adds nothing; for example,
                // heights 100, 0 and 150 make a 250-pixel result.
                height += items[i].getHeight();
            }
        }
        if (height == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap item : items) {
            if (item != null) {
                canvas.drawBitmap(item, 0, top, null);
                top += item.getHeight();
                item.recycle();
            }
        }
        return bitmap;
    }
}
