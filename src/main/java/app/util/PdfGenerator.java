package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import logging.Logs;

/**
 * Writes the listening analysis as a one-page PDF: the title, then the given pictures one under
 * another.
 */
public abstract class PdfGenerator {

    private static final int TITLE_HEIGHT = 80;

    /**
     * Null pictures are left out. Returns the file path, or null when writing failed.
     */
    public static String generate(Context context, Bitmap header, Bitmap list, Bitmap footer, String title) {
        Bitmap[] parts = {header, list, footer};
        int width = 0;
        int height = TITLE_HEIGHT;
        for (Bitmap part : parts) {
            if (part != null) {
                width = Math.max(width, part.getWidth());
                height += part.getHeight();
            }
        }
        width = Math.max(width, 600);

        PdfDocument document = new PdfDocument();
        PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(width, height, 1).create());
        Canvas canvas = page.getCanvas();
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        canvas.drawText(title == null ? "" : title, 24, TITLE_HEIGHT - 24, paint);
        int top = TITLE_HEIGHT;
        for (Bitmap part : parts) {
            if (part != null) {
                canvas.drawBitmap(part, 0, top, null);
                top += part.getHeight();
            }
        }
        document.finishPage(page);

        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        File file = new File(dir, "listening_analysis_" + System.currentTimeMillis() + ".pdf");
        try (OutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logs.error("write pdf error: %s", e);
            return null;
        } finally {
            document.close();
        }
    }
}
