/*
 * Encodes a non-empty string as a Data Matrix symbol and returns it as a BitMatrix. encode checks
 * the arguments and reads an optional shape hint, then runs the zxing steps in order: codeword
 * encoding, symbol lookup, ECC200 error correction and module placement. buildBitMatrix frames the
 * placed data with each region's edge patterns, and renderScaled enlarges the result by a whole
 * factor and centres it.
 */
package datamatrix;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import compat.Casts;


public final class DataMatrixWriter implements Writer {

    // Scales the symbol by the largest whole factor that fits and centers it in the requested size.
    private static BitMatrix renderScaled(ByteMatrix bitMatrix, int imageTargetWidth, int imageTargetHeight) {
        int inputWidth = bitMatrix.getWidth();
        int inputHeight = bitMatrix.getHeight();
        int outputWidth = Math.max(imageTargetWidth, inputWidth);
        int outputHeight = Math.max(imageTargetHeight, inputHeight);
        // This is the whole-number scale that fits both axes. Example: a 10x10 symbol in a 25x30
        // target gives min(2, 3) = 2, so the symbol fills 20x20 with left padding (25-20)/2 = 2
        // and top padding (30-20)/2 = 5.
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;
        BitMatrix output;
        // If either target side is smaller than the symbol, the output takes the symbol's own size
        // with no padding. Because outputWidth and outputHeight were raised to at least the input
        // size, multiple is then 1, so a 0x0 request yields the unscaled symbol.
        if (imageTargetHeight < inputHeight || imageTargetWidth < inputWidth) {
            leftPadding = 0;
            topPadding = 0;
            output = new BitMatrix(inputWidth, inputHeight);
        } else {
            output = new BitMatrix(imageTargetWidth, imageTargetHeight);
        }
        output.clear();
        int y = 0;
        int yOutput = topPadding;
        while (y < inputHeight) {
            int x = 0;
            int xOutput = leftPadding;
            while (x < inputWidth) {
                // Each dark module (value 1) becomes a multiple-by-multiple block at the padded
                // offset; light modules stay clear.
                if (bitMatrix.get(x, y) == 1) {
                    output.setRegion(xOutput, yOutput, multiple, multiple);
                }
                x++;
                xOutput += multiple;
            }
            y++;
            yOutput += multiple;
        }
        return output;
    }

    // Lays out the data regions with their alignment patterns around each region.
    private static BitMatrix buildBitMatrix(DefaultPlacement placement, SymbolInfo symbolInfo, int imageWidth, int imageHeight) {
        int symbolWidth = symbolInfo.getSymbolDataWidth();
        int symbolHeight = symbolInfo.getSymbolDataHeight();
        ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());
        int y2 = 0;
        // y walks the data rows while y2 tracks the output row, which runs ahead by the edge rows
        // written so far. A region's first data row is preceded by an alternating row (dark at
        // even x), and its last is followed by a solid dark row. Example: with one 8x8 region,
        // output row 0 alternates, rows 1 to 8 hold data and row 9 is solid.
        for (int y = 0; y < symbolHeight; y++) {
            int y22 = y2;
            if (y % symbolInfo.matrixHeight == 0) {
                int x22 = 0;
                for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
                    matrix.set(x22, y22, x % 2 == 0);
                    x22++;
                }
                y22++;
            }
            int x23 = 0;
            // Within a data row, each region gets a solid dark module on its left and, on its
            // right, a module that is dark on even data rows, so that column alternates down the
            // symbol.
            for (int x3 = 0; x3 < symbolWidth; x3++) {
                if (x3 % symbolInfo.matrixWidth == 0) {
                    matrix.set(x23, y22, true);
                    x23++;
                }
                matrix.set(x23, y22, placement.getBit(x3, y));
                x23++;
                if (x3 % symbolInfo.matrixWidth == symbolInfo.matrixWidth - 1) {
                    matrix.set(x23, y22, y % 2 == 0);
                    x23++;
                }
            }
            y2 = y22 + 1;
            if (y % symbolInfo.matrixHeight == symbolInfo.matrixHeight - 1) {
                int x24 = 0;
                for (int x4 = 0; x4 < symbolInfo.getSymbolWidth(); x4++) {
                    matrix.set(x24, y2, true);
                    x24++;
                }
                y2++;
            }
        }
        return renderScaled(matrix, imageWidth, imageHeight);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map map) {
        if (!contents.isEmpty()) {
            if (format != BarcodeFormat.DATA_MATRIX) {
                throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got ".concat(String.valueOf(format)));
            }
            if (width < 0 || height < 0) {
                throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + "x" + height);
            }
            SymbolShapeHint shapeHint = SymbolShapeHint.FORCE_NONE;
            if (map != null) {
                // The shape defaults to FORCE_NONE when there is no map or no DATA_MATRIX_SHAPE
                // entry; a value of another type fails this cast.
                SymbolShapeHint requestedShape = (SymbolShapeHint) map.get(EncodeHintType.DATA_MATRIX_SHAPE);
                if (requestedShape != null) {
                    shapeHint = requestedShape;
                }
                Casts.check(map.get(EncodeHintType.MIN_SIZE));
                Casts.check(map.get(EncodeHintType.MAX_SIZE));
            }
            String msg = HighLevelEncoder.encodeHighLevel(contents, shapeHint, null, null);
            // Finds a symbol that fits the codeword count and shape; the size limits are passed as
            // null, so only the shape restricts the choice.
            SymbolInfo symbolInfo = SymbolInfo.lookup(msg.length(), shapeHint, null, null, true);
            // Error-correction codewords are appended and the combined string is spread over the
            // data area; place() must run before buildBitMatrix reads any bit.
            DefaultPlacement placement = new DefaultPlacement(ErrorCorrection.encodeECC200(msg, symbolInfo), symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
            placement.place();
            return buildBitMatrix(placement, symbolInfo, width, height);
        }
        throw new IllegalArgumentException("Found empty contents");
    }
}
