/*
 * Turns a string into a square black-and-white QR code bitmap of at least 400 pixels per side. It
 * returns null for empty input or when encoding fails. The ZXing bit matrix is copied cell by cell
 * into an ARGB pixel array, which becomes the bitmap.
 */
package hb1311.hxhxh.hbook.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片（分享、邀请）
 */
public class EncodeImgZingLogo {

    private static final int SIZE = 400;

    public static Bitmap createQRCode(String content) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        // UTF-8 keeps non-ASCII text readable by scanners. Level H gives the highest error
        // correction. A margin of 1 keeps the border to one module.
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            // The size is read back from the matrix instead of using SIZE, because the writer can
            // return a larger matrix than requested.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // The array is row-major, so pixel (x, y) sits at y * w + x; for w = 400, the
                    // point (3, 2) lands at 803.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
