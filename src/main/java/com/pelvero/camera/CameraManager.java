/*
 * Lets a Unity game pick a photo from the gallery or take one with the camera, then either scale
 * it or crop it, and report the outcome to Unity. openAlbum and openCamera save the target path,
 * required size and mode in static fields and start activities with request codes 171 and 172.
 * resizeOrCrop later reads the mode from those fields. It either scales the image and writes a
 * JPEG to the saved path, or starts a crop activity with code 173. Results go to
 * GameManager.OnCameraCallback as JSON holding isSuccess and fileFullPath, and init must run
 * first.
 */
package com.pelvero.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraManager {
	
	/**
	 * Must be an Activity, because every method that starts an activity casts it.
	 */
	private static Context mContext;
	
	
	/**
	 * Shared state written by openAlbum or openCamera and read by resizeOrCrop, resizePicture,
	 * cropPicture and cropFinish, so a second open call before the result arrives overwrites the
	 * first request.
	 */
	private static String mPhotoPath = "";
	private static int mRequireWidth = 1;
	private static int mRequireHeight = 1;
	/**
	 * Zero selects resizing in resizeOrCrop; any other value selects cropping.
	 */
	private static int mDoWhat = 0;
	

	public static void init(Context context) {
		mContext = context;
	}

	public static void openAlbum(String fileFullPath, int width, int height, int doWhat) {
		mPhotoPath = fileFullPath;
		mRequireWidth = width;
		mRequireHeight = height;
		mDoWhat = doWhat;

		Intent intent = new Intent(Intent.ACTION_PICK);

		intent.setType("image/*");

		// Asks the picker to write its result to the same file the later resize or crop step reads
		// and overwrites.
		Uri uri = Uri.fromFile(new File(fileFullPath));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

		((Activity) mContext).startActivityForResult(intent, 171);
	}

	public static void openCamera(String fileFullPath, int width, int height, int doWhat) {
		mPhotoPath = fileFullPath;
		mRequireWidth = width;
		mRequireHeight = height;
		mDoWhat = doWhat;

		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		Uri uri = Uri.fromFile(new File(fileFullPath));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		
		((Activity) mContext).startActivityForResult(intent, 172);
	}

	/**
	 * Takes the smaller of the two scale factors so the image fits inside the required box and
	 * keeps its aspect ratio. For example, a 1200x600 image with a required 300x200 gives factors
	 * 0.25 and 0.333. It uses 0.25, giving 300x150.
	 */
	public static void resizePicture(Uri data) {
		Uri uri = null;

		// data 为空时使用事先设置的路径。
		if (data == null) {
			uri = Uri.fromFile(new File(mPhotoPath));
		} else {
			uri = data;
		}

		Bitmap bm = null;

		try {
			bm = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A bitmap that could not be loaded is reported to Unity as a failure, and nothing is
		// written.
		if (bm == null) {
			cropFinish(false);
			return;
		}

		int width = bm.getWidth();
		int height = bm.getHeight();

		float scaleW = (float) mRequireWidth / width;
		float scaleH = (float) mRequireHeight / height;

		float scale = scaleW;
		if (scaleW > scaleH) {
			scale = scaleH;
		}

		Matrix matrix = new Matrix();

		matrix.postScale(scale, scale);

		// bitmap重新绘制
		Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);

		// 回收原图（缩放比例为 1 时 createBitmap 交回的就是原图，不回收）
		if (!bm.isRecycled() && bm != bitmap) {
			bm.recycle();
		}

		File file = new File(mPhotoPath);
		// Stays false if the file cannot be opened; the finally block still sends the result to
		// Unity.
		boolean result = false;
		try {
			FileOutputStream fos;
			fos = new FileOutputStream(file);
			result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			if (result) {
				fos.flush();
			}
			fos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			result = false;
			e.printStackTrace();
		} finally {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("isSuccess", result);
				jsonObject.put("fileFullPath", mPhotoPath);

				UnityPlayer.UnitySendMessage("GameManager", "OnCameraCallback", jsonObject.toString());

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The crop is fixed at a 1:1 aspect ratio whatever outputWidth and outputHeight are, and the
	 * output is written to mPhotoPath.
	 */
	public static void cropPicture(Uri data, int outputWidth, int outputHeight) {

		Uri uri = null;

		// data 为空时使用事先设置的路径。
		if (data == null) {
			uri = Uri.fromFile(new File(mPhotoPath));
		} else {
			uri = data;
		}

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", outputWidth);
		intent.putExtra("outputY", outputHeight);

		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

		intent.putExtra("noFaceDetection", true);
		intent.putExtra("output", Uri.fromFile(new File(mPhotoPath)));

		((Activity) mContext).startActivityForResult(intent, 173);

	}

	// 缩放或裁剪
	public static void resizeOrCrop(Uri data) {
		if (mDoWhat == 0) {
			CameraManager.resizePicture(data);
		} else {
			CameraManager.cropPicture(data, mRequireWidth, mRequireHeight);
		}
	}
	
	public static void cropFinish(boolean cropped) {
		try {
			JSONObject jsonObject = new JSONObject();
			// Success needs both the caller's flag and an existing file at the saved path.
			jsonObject.put("isSuccess", cropped && new File(mPhotoPath).exists());
			jsonObject.put("fileFullPath", mPhotoPath);

			UnityPlayer.UnitySendMessage("GameManager", "OnCameraCallback", jsonObject.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
