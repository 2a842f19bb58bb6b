package com.telretra.itguwen.upload;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.telretra.itguwen.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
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
	/** 申请相机权限 */
	private static final int REQUEST_CAMERA_PERMISSION = 3;

	private Button btn_take_photo, btn_pick_photo, btn_cancel;

	/** 拍照时照片保存的位置（相册里新建的一条），可能为null */
	private Uri photoUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_pic);
		if (savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable("photoUri");
		}
		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("photoUri", photoUri);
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
	 * 拍照
	 */
	private void takePhoto() {
		if (Build.VERSION.SDK_INT >= 23
				&& checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA_PERMISSION);
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 照片存到相册里新建的一条；建不了时相机只返回小图
		photoUri = null;
		try {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Exception e) {
			Log.e(TAG, "不能在相册中新建照片：" + e);
		}
		if (photoUri != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		}
		try {
			startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
		} catch (ActivityNotFoundException e) {
			deletePhotoUri();
			Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 从相册选择
	 */
	private void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		try {
			startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
		} catch (ActivityNotFoundException e) {
			Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
			getContent.setType("image/*");
			getContent.addCategory(Intent.CATEGORY_OPENABLE);
			try {
				startActivityForResult(getContent, SELECT_PIC_BY_PICK_PHOTO);
			} catch (ActivityNotFoundException e2) {
				Toast.makeText(this, "没有可用的相册", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_CAMERA_PERMISSION) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				takePhoto();
			} else {
				Toast.makeText(this, "没有相机权限", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != SELECT_PIC_BY_TACK_PHOTO && requestCode != SELECT_PIC_BY_PICK_PHOTO) {
			return;
		}
		if (resultCode != RESULT_OK) {
			// 没拍或没选，留在本页面
			if (requestCode == SELECT_PIC_BY_TACK_PHOTO) {
				deletePhotoUri();
			}
			return;
		}
		String path = null;
		if (data != null && data.getData() != null) {
			path = copyToFile(data.getData());
		}
		if (requestCode == SELECT_PIC_BY_TACK_PHOTO) {
			boolean inPhotoUri = false;
			if (path == null && photoUri != null) {
				path = copyToFile(photoUri);
				inPhotoUri = path != null;
			}
			if (path == null && data != null && data.getExtras() != null
					&& data.getExtras().get("data") instanceof Bitmap) {
				// 相机只返回了小图
				path = saveToFile((Bitmap) data.getExtras().get("data"));
			}
			if (inPhotoUri) {
				// 照片留在相册里
				photoUri = null;
			} else {
				deletePhotoUri();
			}
		}
		Log.i(TAG, "选择的图片=" + path);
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
		File file = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			if ("file".equals(uri.getScheme())) {
				in = new FileInputStream(uri.getPath());
			} else {
				in = getContentResolver().openInputStream(uri);
			}
			if (in == null) {
				return null;
			}
			file = File.createTempFile("pic_", ".jpg", getCacheDir());
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			long total = 0;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				total += len;
			}
			out.close();
			out = null;
			if (total == 0) {
				file.delete();
				return null;
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			Log.e(TAG, "读取图片失败：" + uri + " " + e);
			if (file != null) {
				file.delete();
			}
			return null;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	/**
	 * 把相机返回的小图存成JPEG文件
	 */
	private String saveToFile(Bitmap bitmap) {
		File file = null;
		FileOutputStream out = null;
		try {
			file = File.createTempFile("pic_", ".jpg", getCacheDir());
			out = new FileOutputStream(file);
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				out.close();
				out = null;
				file.delete();
				return null;
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			if (file != null) {
				file.delete();
			}
			return null;
		} finally {
			closeQuietly(out);
		}
	}

	/**
	 * 删除拍照前在相册里新建、但没有用上的那一条
	 */
	private void deletePhotoUri() {
		if (photoUri != null) {
			try {
				getContentResolver().delete(photoUri, null, null);
			} catch (Exception e) {
				Log.e(TAG, "删除照片失败：" + e);
			}
			photoUri = null;
		}
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
