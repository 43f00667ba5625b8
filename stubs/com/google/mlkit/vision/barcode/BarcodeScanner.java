// Stand-in for ML Kit (not served here): finds barcodes in an image, decoding with ZXing.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeScanner implements Closeable {
    private static final int[] FORMATS = {Barcode.FORMAT_QR_CODE, Barcode.FORMAT_CODE_128, Barcode.FORMAT_CODE_39,
            Barcode.FORMAT_EAN_13, Barcode.FORMAT_DATA_MATRIX};
    private static final BarcodeFormat[] ZXING = {BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
            BarcodeFormat.EAN_13, BarcodeFormat.DATA_MATRIX};
    private final MultiFormatReader reader = new MultiFormatReader();

    BarcodeScanner(BarcodeScannerOptions options) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        for (int i = 0; i < FORMATS.length; i++) {
            if (options.formats == Barcode.FORMAT_ALL_FORMATS || (options.formats & FORMATS[i]) != 0) {
                formats.add(ZXING[i]);
            }
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    public Task<List<Barcode>> process(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            // At most one barcode is decoded per image, unlike ML Kit, which returns every barcode
            // it finds, and the decoding runs on the calling thread before the task is made.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
            int format = Barcode.FORMAT_ALL_FORMATS;
            for (int i = 0; i < ZXING.length; i++) {
                if (ZXING[i] == result.getBarcodeFormat()) {
                    format = FORMATS[i];
                }
            }
            return Task.forResult(Collections.singletonList(new Barcode(format, result.getText())));
        } catch (NotFoundException e) {
            return Task.forResult(Collections.<Barcode>emptyList());
        } finally {
            reader.reset();
        }
    }

    /**
     * Nothing is released here, unlike ML Kit, whose scanner frees its detector on close.
     */
    @Override
    public void close() {
    }
}
