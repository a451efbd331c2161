/*
 * Encodes a string as a PDF417 barcode into a BitMatrix using the ZXing encoder. encode checks the
 * format, reads optional hints and falls back to a margin of 30 and error correction level 2.
 * encodeScaled then generates the barcode, rotates it when the requested box and the barcode
 * differ in orientation, and picks the largest whole scale that fits. buildMatrix copies the set
 * modules into a margin-padded matrix.
 */
package barcode.pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.Map;

import compat.HintValues;

public final class Pdf417Writer implements Writer {

    /**
     * The matrix is columns plus twice the margin wide and rows plus twice the margin tall, and
     * rows are written from the bottom up. With 3 rows and margin 30 the height is 63, and rows go
     * to y = 32, 31 and 30. Only bytes equal to 1 set a bit, and every row's length is taken from
     * the first row.
     */
    private static BitMatrix buildMatrix(byte[][] originalScale, int margin) {
        BitMatrix matrix = new BitMatrix((originalScale[0].length * 1) + (margin * 2), (originalScale.length * 1) + (margin * 2));
        matrix.clear();
        int iY = matrix.getHeight() - margin - 1;
        for (byte[] row : originalScale) {
            int iX = margin;
            int length = originalScale[0].length;
            for (int iIndex = 0; iIndex < length; iIndex++) {
                if (row[iIndex] == 1) {
                    matrix.set(iX, iY);
                }
                iX++;
            }
            iY--;
        }
        return matrix;
    }

    private static BitMatrix encodeScaled(PDF417 encoder, String contents, int errorCorrectionLevel, int width, int height, int margin) throws WriterException {
        boolean turnYX;
        encoder.generateBarcodeLogic(contents, errorCorrectionLevel);
        // A base matrix where each module is 1 wide and 4 tall.
        byte[][] lheight = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
        // Rotation happens when a tall request meets a wide barcode, or the reverse. A 100×400
        // request for a barcode 200 wide and 50 tall gives true != false, so it is rotated.
        if (height > width != lheight[0].length < lheight.length) {
            lheight = rotate(lheight);
            turnYX = true;
        } else {
            turnYX = false;
        }
        // The scale is the smaller of the two whole-number ratios. For a 400×100 box and a 150×40
        // barcode, 400/150 = 2 and 100/40 = 2, so the scale is 2. At a scale of 1 or less the base
        // matrix is used, even if it exceeds the box.
        int scaleX = width / lheight[0].length;
        int scaleY = height / lheight.length;
        if (scaleX < scaleY) {
            scaleY = scaleX;
        }
        if (scaleY <= 1) {
            return buildMatrix(lheight, margin);
        }
        // The barcode is regenerated at the chosen scale with the same 1:4 ratio and rotated again
        // if the base was, since the scale was found from the rotated size.
        byte[][] scaledMatrix = encoder.getBarcodeMatrix().getScaledMatrix(scaleY, scaleY * 4);
        if (turnYX) {
            scaledMatrix = rotate(scaledMatrix);
        }
        return buildMatrix(scaledMatrix, margin);
    }

    // rotates the matrix by 90 degrees
    private static byte[][] rotate(byte[][] bArr) {
        // Rotation is clockwise: element [i][l] moves to [l][rows − 1 − i], so the first input row
        // becomes the last output column and the two dimensions are swapped.
        byte[][] temp = (byte[][]) Array.newInstance(Byte.TYPE, new int[]{bArr[0].length, bArr.length});
        for (int ii = 0; ii < bArr.length; ii++) {
            int jj = (temp[0].length - ii) - 1;
            for (int ll = 0; ll < bArr[0].length; ll++) {
                temp[ll][jj] = bArr[ii][ll];
            }
        }
        return temp;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        // Null hints select the defaults in the full overload.
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws WriterException {
        if (format != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }
        PDF417 encoder = new PDF417();
        // Defaults used when no hint overrides them.
        int margin = 30;
        int errorCorrectionLevel = 2;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
                // The value goes through toString, so both a Boolean and the text "true" enable
                // compact mode; any other text gives false.
                encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()).booleanValue());
            }
            if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
                // The text must match a Compaction constant name exactly, or valueOf throws
                // IllegalArgumentException.
                encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
            }
            if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
                HintValues.read(hints.get(EncodeHintType.PDF417_DIMENSIONS));
                // The hint value must be a Dimensions object, or the cast throws
                // ClassCastException.
                Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
                encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows());
            }
            if (hints.containsKey(EncodeHintType.MARGIN)) {
                // Non-numeric margin or level text throws NumberFormatException.
                margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                // Charset.forName throws when the named charset is unknown or unsupported.
                encoder.setEncoding(Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString()));
            }
        } else {
            errorCorrectionLevel = 2;
            margin = 30;
        }
        return encodeScaled(encoder, contents, errorCorrectionLevel, width, height, margin);
    }
}
