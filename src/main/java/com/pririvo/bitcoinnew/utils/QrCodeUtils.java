/*
 * Renders a string as a QR code bitmap of the requested pixel size, can draw a scaled logo at its
 * centre, and writes the result as a JPEG to a file path. saveQrCodeImage builds the module
 * matrix, turns it into ARGB pixels, calls overlayLogo when a logo is given, then compresses the
 * image to disk. It reports success as a boolean and returns false for empty input, for encoding
 * or file errors, or when the overlay yields no bitmap.
 */
package com.pririvo.bitcoinnew.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class QrCodeUtils {
    public static boolean saveQrCodeImage(String str, int widthPix, int heightPix, Bitmap logoBitmap, String savePath) {
        try {
            if (str == null || "".equals(str)) return false;

            Hashtable hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // The highest error-correction level lets the code stay readable while part of its
            // centre is hidden under the logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//L 7%, M 15%, Q 25%, H 30%
            hints.put(EncodeHintType.MARGIN, 2);// 设置二维码边的空度，非负数
            hints.put(EncodeHintType.MAX_SIZE, 350);
            hints.put(EncodeHintType.MIN_SIZE, 100);

            //生成二维码矩阵信息
            BitMatrix bitMatrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE,  widthPix, heightPix, hints);

            //定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            int[] pixels = new int[widthPix * heightPix];

            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Pixels are stored row by row, so with widthPix 300 the module at x=5,
                        // y=2 lands at index 2*300+5 = 605. Set modules get the fixed opaque
                        // colour and the others get opaque white.
                        pixels[y * widthPix + x] = 0xFFC28721;
                    } else {
                        pixels[y * widthPix + x] = 0xFFFFFFFF;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);

            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

            //判断是否需要设置分享图标
            if (logoBitmap != null) {
                bitmap = overlayLogo(bitmap, logoBitmap);
            }


            boolean result = false;
            if (bitmap != null) {
                // 存放生成的二维码
                try (FileOutputStream outputStream = new FileOutputStream(savePath)) {
                    // This writes a JPEG at quality 100. Try-with-resources closes the stream even
                    // if compress fails, and an IOException from opening the path falls through to
                    // the catch below.
                    result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                }
            }
            return result;
        } catch (WriterException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static Bitmap overlayLogo(Bitmap bitmap, Bitmap logoBitmap) {
        // 进行有效性检验
        if (bitmap == null) return null;

        if (logoBitmap == null) return bitmap;

        // 调整logo大小
        int bmpW = bitmap.getWidth();
        int bmpH = bitmap.getHeight();
        int logoW = logoBitmap.getWidth();
        int logoH = logoBitmap.getHeight();

        if (bmpW == 0 || bmpH == 0) {
            return null;
        }
        if (logoW == 0 || logoH == 0) {
            return bitmap;
        }
        // 获取合适的缩小比例, 这里定为原图的1/4
        float scaleFactor = 1.0f * bmpW / 4 / logoW;
        Canvas canvas = null;
        Bitmap ret = Bitmap.createBitmap(bmpW, bmpH, Bitmap.Config.ARGB_8888);
        try {
            canvas = new Canvas(ret);
            canvas.drawBitmap(bitmap, 0, 0, null);
            // Scaling about the canvas centre and then drawing the logo at the offset that would
            // centre it unscaled keeps the scaled logo centred.
            canvas.scale(scaleFactor, scaleFactor, bmpW / 2, bmpH / 2);
            canvas.drawBitmap(logoBitmap, (bmpW - logoW) / 2, (bmpH - logoH) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            ret = null;
            e.getStackTrace();
        }
        return ret;
    }
}
