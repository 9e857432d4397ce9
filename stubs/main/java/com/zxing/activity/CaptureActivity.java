// Stand-in for the camera QR scanner com.zxing.activity.CaptureActivity (no camera here). It
// decodes, with ZXing core, the QR code in the image file whose path the system property
// "capture.image" gives. The code's text is this stand-in's own plain format:
//     sn=<serial>;key=<key>
// (fields in any order). It then opens com.syrovan.bind.BindByBarActivity with the String extras
// "sn" and "key", as the bind screens expect (they start the scanner with no extras and read
// nothing back), and finishes. With no image, an unreadable one, or text without sn and key, it
// only finishes.
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syrovan.bind.BindByBarActivity;

public class CaptureActivity extends Activity {

	private static final String TAG = "CaptureActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String text = decode(System.getProperty("capture.image"));
		String sn = null;
		String key = null;
		if (text != null) {
			for (String field : text.trim().split(";")) {
				int eq = field.indexOf('=');
				if (eq < 0) {
					continue;
				}
				String name = field.substring(0, eq).trim();
				if (name.equals("sn")) {
					sn = field.substring(eq + 1).trim();
				} else if (name.equals("key")) {
					key = field.substring(eq + 1).trim();
				}
			}
		}
		if (sn != null && key != null) {
			Intent intent = new Intent(this, BindByBarActivity.class);
			intent.putExtra("sn", sn);
			intent.putExtra("key", key);
			startActivity(intent);
		} else {
			Log.w(TAG, "no sn/key code read from " + System.getProperty("capture.image") + ": " + text);
		}
		finish();
	}

	/** The text of the QR code in the image file, or null. */
	private static String decode(String path) {
		if (path == null) {
			return null;
		}
		Bitmap bitmap;
		try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			Log.w(TAG, "cannot read " + path, e);
			return null;
		}
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
			return new QRCodeReader().decode(image).getText();
		} catch (ReaderException e) {
			Log.w(TAG, "no QR code in " + path, e);
			return null;
		}
	}
}
