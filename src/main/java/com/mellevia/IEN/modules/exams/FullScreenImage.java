/*
 * Activity that shows one image full screen. onCreate reads the "Imagepath" extra and passes it to
 * Utils.loadImage for the imageView1 view. convertToImage takes another route: it decodes the
 * static from field as Base64 into a bitmap. It needs onCreate to have bound img first.
 */
package com.mellevia.IEN.modules.exams;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Button;
import android.widget.ImageView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.utils.Utils;

public class FullScreenImage extends Activity {
	public static String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_image);
		context = this;
		String imagepath = getIntent().getExtras().getString("Imagepath");
		img = findViewById(R.id.imageView1);
		Utils.loadImage(imagepath, img, null);
	}

	ImageView img;
	Button btnDelete;
	Context context;
	private String image;
	private String zero = "0";

	public void convertToImage() {
		byte[] decodedString = Base64.decode(from, Base64.DEFAULT);
		Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,
		        decodedString.length);

		img.setImageBitmap(decodedByte);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
