/*
 * Offers three buttons: take a photo, pick one from the gallery, or cancel. Both photo paths end
 * in onActivityResult, which copies the image behind a content Uri into a new file under the app
 * cache directory and returns that file's path. photoUri is the state shared by takePhoto and
 * onActivityResult: it is set before the camera starts and read when the camera returns.
 */
package com.telretra.itguwen.upload;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.telretra.itguwen.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择图片：拍照或从相册选择。
 * 选中的图片复制成应用缓存目录里的文件，以 RESULT_OK 返回，extra "photo_path" 为文件路径；
 * 取消返回 RESULT_CANCELED。
 */
public class SelectPicActivity extends Activity {

	private static final String TAG = "SelectPicActivity";

	/** 返回图片路径用的key */
	public static final String KEY_PHOTO_PATH = "photo_path";

	/** 拍照 */
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
	/** 从相册选择 */
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;

	private Button btn_take_photo, btn_pick_photo, btn_cancel;

	/** 拍照时照片保存的位置（相册里新建的一条） */
	private Uri photoUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_pic);
		initView();
	}

	private void initView() {
		btn_take_photo = (Button) findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_take_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				takePhoto();
			}
		});
		btn_pick_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pickPhoto();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	/**
	 * 拍照，照片存到相册里新建的一条
	 */
	private void takePhoto() {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// An empty MediaStore image entry is inserted first so the camera app writes the picture
		// to that Uri. The camera's own result Intent is not read for this request.
		photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
	}

	/**
	 * 从相册选择
	 */
	private void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		// Picks from the external image collection; the chosen item's content Uri comes back as
		// data.getData().
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			// 没拍或没选，留在本页面
			return;
		}
		// The request code decides the source. The camera request reads the stored photoUri; any
		// other request reads the Uri in the result Intent.
		String path = copyToFile(requestCode == SELECT_PIC_BY_TACK_PHOTO ? photoUri : data.getData());
		Log.i(TAG, "选择的图片=" + path);
		// A failed copy keeps this page open so the user can try again, instead of returning a
		// null path.
		if (path == null) {
			Toast.makeText(this, "无法读取图片，请重新选择", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra(KEY_PHOTO_PATH, path);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 把Uri指向的图片复制到缓存目录
	 * @return 文件路径，读取失败时返回null
	 */
	private String copyToFile(Uri uri) {
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			// createTempFile gives each copy a unique name starting with pic_ and ending in .jpg,
			// so earlier picks are not overwritten.
			File file = File.createTempFile("pic_", ".jpg", getCacheDir());
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			Log.e(TAG, "读取图片失败：" + uri + " " + e);
			return null;
		}
	}
}
