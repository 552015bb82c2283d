/*
 * Encodes a string as an ECC200 Data Matrix symbol and renders it into a BitMatrix of the
 * requested size. encode validates the input and reads optional shape and size hints. It then runs
 * zxing's high-level encoder, picks a symbol with SymbolInfo.lookup, appends error correction and
 * places the codewords in the data region. buildMatrix surrounds each data region with its border
 * patterns, and renderScaled enlarges the result by a whole-number factor and centers it. The
 * class keeps no fields.
 */
package datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import java.util.Map;

public final class DataMatrixWriter implements Writer {

    /**
     * Scales by the largest whole factor that fits both sides, then centers. For example, a 10x10
     * symbol at 105x100 gives scale min(10, 10) = 10, left padding (105 - 100) / 2 = 2 and top
     * padding 0, so each dark module becomes a 10x10 block.
     */
    private static BitMatrix renderScaled(ByteMatrix byteMatrix, int width, int height) {
        int matrixWidth = byteMatrix.getWidth();
        int matrixHeight = byteMatrix.getHeight();
        int outputWidth = Math.max(width, matrixWidth);
        int outputHeight = Math.max(height, matrixHeight);
        int scale = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);
        int leftPadding = (outputWidth - (matrixWidth * scale)) / 2;
        int topPadding = (outputHeight - (matrixHeight * scale)) / 2;
        BitMatrix output;
        // If either requested side is smaller than the symbol, the output falls back to the
        // symbol's own size with no padding. scale is then 1, because that side's ratio is exactly
        // 1. A 0x0 request therefore yields the unscaled symbol.
        if (height < matrixHeight || width < matrixWidth) {
            output = new BitMatrix(matrixWidth, matrixHeight);
            leftPadding = 0;
            topPadding = 0;
        } else {
            output = new BitMatrix(width, height);
        }
        output.clear();
        int inputY = 0;
        int outputY = topPadding;
        while (inputY < matrixHeight) {
            int inputX = 0;
            int outputX = leftPadding;
            while (inputX < matrixWidth) {
                // Only modules stored as 1 are painted; the rest stay clear from the clear call
                // above.
                if (byteMatrix.get(inputX, inputY) == 1) {
                    output.setRegion(outputX, outputY, scale, scale);
                }
                inputX++;
                outputX += scale;
            }
            inputY++;
            outputY += scale;
        }
        return output;
    }

    /**
     * Builds the full symbol from the placed data bits, drawing the border of each matrixWidth x
     * matrixHeight data region. In a 10x10 symbol with an 8x8 region, row 0 alternates dark at
     * even columns. Rows 1 to 8 have column 0 dark, the data bits in columns 1 to 8, and column 9
     * dark only on even data rows. Row 9 is fully dark.
     */
    private static BitMatrix buildMatrix(DefaultPlacement placement, SymbolInfo symbolInfo, int width, int height) {
        int symbolWidth = symbolInfo.getSymbolDataWidth();
        int symbolHeight = symbolInfo.getSymbolDataHeight();
        ByteMatrix byteMatrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());
        int row = 0;
        for (int y = 0; y < symbolHeight; y++) {
            // At the start of each region row band, one output row of alternating modules spans
            // the whole symbol width.
            if (y % symbolInfo.matrixHeight == 0) {
                int col = 0;
                for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
                    byteMatrix.set(col, row, x % 2 == 0);
                    col++;
                }
                row++;
            }
            int col2 = 0;
            for (int x2 = 0; x2 < symbolWidth; x2++) {
                // A region's first data column is preceded by a solid dark module, and its last is
                // followed by a module that alternates with y. Each region is therefore two
                // columns wider than its data.
                if (x2 % symbolInfo.matrixWidth == 0) {
                    byteMatrix.set(col2, row, true);
                    col2++;
                }
                byteMatrix.set(col2, row, placement.getBit(x2, y));
                col2++;
                if (x2 % symbolInfo.matrixWidth == symbolInfo.matrixWidth - 1) {
                    byteMatrix.set(col2, row, y % 2 == 0);
                    col2++;
                }
            }
            row++;
            // After a region's last data row, one fully dark output row closes that band, so row
            // ends up at the total symbol height.
            if (y % symbolInfo.matrixHeight == symbolInfo.matrixHeight - 1) {
                int col3 = 0;
                for (int x3 = 0; x3 < symbolInfo.getSymbolWidth(); x3++) {
                    byteMatrix.set(col3, row, true);
                    col3++;
                }
                row++;
            }
        }
        return renderScaled(byteMatrix, width, height);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    /**
     * Checks run in order: empty contents, then format, then negative size. So an empty string
     * with another format reports the empty contents.
     */
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        } else if (format != BarcodeFormat.DATA_MATRIX) {
            throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
        } else if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + "x" + height);
        } else {
            Dimension minSize;
            Dimension maxSize = null;
            SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
            // Hint values must be a SymbolShapeHint and Dimensions, because they are cast
            // directly. Absent hints leave FORCE_NONE and no size limits.
            if (hints != null) {
                SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
                if (requestedShape != null) {
                    shape = requestedShape;
                }
                Dimension requestedMinSize = (Dimension) hints.get(EncodeHintType.MIN_SIZE);
                if (requestedMinSize != null) {
                    minSize = requestedMinSize;
                } else {
                    minSize = null;
                }
                Dimension requestedMaxSize = (Dimension) hints.get(EncodeHintType.MAX_SIZE);
                if (requestedMaxSize != null) {
                    maxSize = requestedMaxSize;
                }
            } else {
                minSize = null;
            }
            String encodedContent = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize);
            // The encoded length picks the symbol, and the final true makes lookup fail rather
            // than return nothing when no symbol fits the length, shape and size limits.
            SymbolInfo symbolInfo = SymbolInfo.lookup(encodedContent.length(), shape, minSize, maxSize, true);
            String codewords = ErrorCorrection.encodeECC200(encodedContent, symbolInfo);
            DefaultPlacement placement = new DefaultPlacement(codewords, symbolInfo.getSymbolDataWidth(),
                    symbolInfo.getSymbolDataHeight());
            // place fills the data grid from the codewords and must run before buildMatrix reads
            // it through getBit.
            placement.place();
            return buildMatrix(placement, symbolInfo, width, height);
        }
    }
}
