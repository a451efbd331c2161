/*
 * Builds a PDF in memory byte by byte and saves it to the app's documents folder. generate sizes
 * one page to fit the title band and the pictures. buildPdf writes the page content, then the
 * objects in a fixed order, recording each object's byte offset for the cross-reference table at
 * the end. Object numbers come from the order of the addObject and addStream calls, so the
 * references in the catalog, page and content depend on that order.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import logging.Logs;

/**
 * Writes the listening analysis as a one-page PDF: the title, then the given pictures one under
 * another, each embedded as a JPEG image. The PDF is written directly, so it needs no platform
 * PDF renderer.
 */
public abstract class PdfGenerator {

    private static final int TITLE_HEIGHT = 80;
    /**
     * The page is never narrower than this, even for smaller pictures.
     */
    private static final int MIN_WIDTH = 600;

    /**
     * Null pictures are left out. Returns the file path, or null when writing failed.
     */
    public static String generate(Context context, Bitmap header, Bitmap list, Bitmap footer, String title) {
        List<Bitmap> parts = new ArrayList<>();
        int width = MIN_WIDTH;
        int height = TITLE_HEIGHT;
        for (Bitmap part : new Bitmap[]{header, list, footer}) {
            if (part != null) {
                parts.add(part);
                width = Math.max(width, part.getWidth());
                // For example, pictures 400, 1200 and 200 tall give a page 80 + 1800 = 1880 points
                // high.
                height += part.getHeight();
            }
        }

        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (dir == null) {
            // Falls back to internal storage when getExternalFilesDir returns null because
            // external storage is unavailable.
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        File file = new File(dir, "listening_analysis_" + System.currentTimeMillis() + ".pdf");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(buildPdf(parts, width, height, title == null ? "" : title));
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logs.error("write pdf error: %s", e);
            return null;
        }
    }

    /**
     * Objects: 1 catalog, 2 page tree, 3 page, 4 font, 5 page content, 6.. one image per picture.
     */
    private static byte[] buildPdf(List<Bitmap> parts, int width, int height, String title) throws IOException {
        StringBuilder content = new StringBuilder();
        // PDF y grows upwards from the bottom, so the title baseline sits 28 points into the top
        // band: on a page 1880 high that is y = 1828, in 28-point Helvetica.
        content.append("BT /F1 28 Tf 24 ").append(height - TITLE_HEIGHT + 28).append(" Td (")
                .append(escape(title)).append(") Tj ET\n");
        StringBuilder xObjects = new StringBuilder();
        int top = height - TITLE_HEIGHT;
        for (int i = 0; i < parts.size(); i++) {
            Bitmap part = parts.get(i);
            // Each picture's bottom edge: on a page 1880 high, the three pictures go to y 1400,
            // 200 and 0.
            top -= part.getHeight();
            // The cm matrix scales the unit square an image is drawn in to the picture's pixel
            // size, placed at x 0.
            content.append("q ").append(part.getWidth()).append(" 0 0 ").append(part.getHeight())
                    .append(" 0 ").append(top).append(" cm /Im").append(i).append(" Do Q\n");
            // Image i is object 6 + i because five objects come before the images.
            xObjects.append("/Im").append(i).append(' ').append(6 + i).append(" 0 R ");
        }

        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(pdf, "%PDF-1.4\n");
        addObject(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>");
        addObject(pdf, offsets, "<< /Type /Pages /Kids [3 0 R] /Count 1 >>");
        addObject(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height
                + "] /Resources << /Font << /F1 4 0 R >> /XObject << " + xObjects + ">> >> /Contents 5 0 R >>");
        addObject(pdf, offsets, "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        // Length must count bytes, so it is taken from the encoded stream rather than from the
        // string.
        byte[] stream = content.toString().getBytes(StandardCharsets.ISO_8859_1);
        addStream(pdf, offsets, "<< /Length " + stream.length + " >>", stream);
        for (Bitmap part : parts) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            part.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            byte[] image = jpeg.toByteArray();
            addStream(pdf, offsets, "<< /Type /XObject /Subtype /Image /Width " + part.getWidth()
                    + " /Height " + part.getHeight() + " /ColorSpace /DeviceRGB /BitsPerComponent 8"
                    + " /Filter /DCTDecode /Length " + image.length + " >>", image);
        }

        int xref = pdf.size();
        StringBuilder trailer = new StringBuilder();
        // Entry 0 is the required free entry, so the table has one entry more than there are
        // objects.
        trailer.append("xref\n0 ").append(offsets.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            // Each entry is exactly 20 bytes: a ten-digit offset, space, generation, space, type,
            // space and newline.
            trailer.append(String.format("%010d 00000 n \n", offset));
        }
        trailer.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        write(pdf, trailer.toString());
        return pdf.toByteArray();
    }

    private static void addObject(ByteArrayOutputStream pdf, List<Integer> offsets, String body) throws IOException {
        offsets.add(pdf.size());
        // The list size after adding equals the object number, so objects are numbered 1, 2, 3 in
        // call order.
        write(pdf, offsets.size() + " 0 obj\n" + body + "\nendobj\n");
    }

    private static void addStream(ByteArrayOutputStream pdf, List<Integer> offsets, String dictionary, byte[] data)
            throws IOException {
        offsets.add(pdf.size());
        write(pdf, offsets.size() + " 0 obj\n" + dictionary + "\nstream\n");
        pdf.write(data);
        write(pdf, "\nendstream\nendobj\n");
    }

    private static void write(ByteArrayOutputStream pdf, String text) throws IOException {
        pdf.write(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    /** Text for a PDF string: backslashes and parentheses escaped, characters outside Latin-1 as '?'. */
    private static String escape(String text) {
        StringBuilder sb = new StringBuilder();
        for (char ch : text.toCharArray()) {
            if (ch == '\\' || ch == '(' || ch == ')') {
                sb.append('\\').append(ch);
            } else if (ch < 32 || ch > 255) {
                sb.append('?');
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}
