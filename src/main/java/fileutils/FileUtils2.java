/*
 * Static Android file helpers read assets, raw resources and files as text or bytes, copy, create
 * and delete files and directories, and measure and MD5-hash them. They also save a base64-encoded
 * image into the shared Pictures collection. Saving runs insertImageUri, which builds a MediaStore
 * row and reports the chosen path through a StringBuffer. saveBase64Image then writes the
 * compressed bitmap, and finishPendingMedia publishes it. Most helpers catch their exceptions, log
 * them with ErrorLogger and return null, false or an empty string instead of throwing.
 */
package fileutils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.obrinex.utils.StringUtils;
import com.obrinex.utils.convert.StreamUtils;

import logging.ErrorLogger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

public class FileUtils2 {

	public static String readAssetString(Context context, String fileName) {
		String result = "";
		try {
			// 获取输入流
			InputStream is = context.getResources().getAssets().open(fileName);
			// 获取文件的字节数
			int size = is.available();
			// 创建byte数组
			byte[] buffer = new byte[size];
			// 将文件中的数据读取到byte数组中
			new DataInputStream(is).readFully(buffer);
			result = new String(buffer, "UTF-8");
			is.close();
		} catch (Exception e) {
			ErrorLogger.logError(e);
		}
		return result;
	}

	/**
	 * True for null, for an empty string or for a string made only of whitespace. For example, "
	 * " gives true and " a " gives false.
	 */
	private static boolean isBlank(final String str) {
		int strLen;
		if (str == null || (strLen = str.length()) == 0) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			if ((Character.isWhitespace(str.charAt(i)) == false)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Skips null, so callers can pass streams or cursors that were never opened. A failing close
	 * is only logged.
	 */
	private static void closeSilently(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
			ErrorLogger.logError(e);
		}
	}


	/**
	 * A non-null result means the path is already taken, either by a readable file on disk or by a
	 * MediaStore image row whose DATA column equals the path. insertImageUri loops on this to pick
	 * a free name. On API 29 and above it always returns null, so no renaming happens there.
	 */
	private static Uri queryMediaUri(Context context, String imagePath) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			return null;
		}
		File imageFile = new File(imagePath);
		if (imageFile.canRead() && imageFile.exists()) {
			return Uri.fromFile(imageFile);
		} else {
			Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, MediaStore.Images.Media.DATA + "= ?", new String[]{imagePath}, null);
			try {
				if (cursor != null && cursor.moveToFirst()) {
					// The row id is appended to the images collection URI to form the content URI
					// of the matching entry.
					long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
					Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					return ContentUris.withAppendedId(baseUri, id);
				}
			} finally {
				closeSilently(cursor);
			}
		}
		return null;
	}

	/**
	 * Same shape as readAssetString, but it uses one read() call into a buffer sized by
	 * available(). The result is "" on any exception.
	 */
	public static String readAssetContent(Context context, String path) {
		String result = "";
		try {
			InputStream op = context.getResources().getAssets().open(path);
			byte[] data = new byte[op.available()];
			op.read(data);
			result = new String(data, "UTF-8");
			op.close();
		} catch (Exception e) {
			ErrorLogger.logError(e);
		}
		return result;
	}


	public static byte[] readFileWithChannel(Context context, String path) {
		FileInputStream inputStream;
		try {
			long currentTimeMillis = System.currentTimeMillis();
			inputStream = new FileInputStream(path);
			FileChannel fChannel = inputStream.getChannel();
			// The whole file is read into one buffer sized from the channel size, narrowed to int.
			ByteBuffer buffer = ByteBuffer.allocate((int) fChannel.size());
			fChannel.read(buffer);
			((Buffer) buffer).flip();
			byte[] byteArray = buffer.array();
			((Buffer) buffer).clear();
			fChannel.close();
			inputStream.close();
			ErrorLogger.logInfo("FileUtils", "=== read file with channel spend " + (System.currentTimeMillis() - currentTimeMillis));
			return byteArray;
		} catch (FileNotFoundException e) {
			ErrorLogger.logError(e);
		} catch (IOException e) {
			ErrorLogger.logError(e);
		}
		return null;
	}

	/**
	 * base64Image must contain a comma, because only the part after the first comma is decoded (as
	 * in "prefix,payload"). The file name's extension picks both the MIME type and the compression
	 * format, and quality is fixed at 100.
	 */
	public static boolean saveBase64Image(Activity activity, String fileName, String base64Image) {
		StringBuffer mediaPath = new StringBuffer();
		Uri imageUri = insertImageUri(activity, fileName, mediaPath);
		if (imageUri != null) {
			ContentResolver resolver = activity.getContentResolver();
			OutputStream os = null;
			boolean saved = false;
			try {
				os = resolver.openOutputStream(imageUri);
				String[] split = base64Image.split(",");
				byte[] decode = Base64.decode(split[1], Base64.DEFAULT);
				Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
				bitmap.compress(getCompressFormat(fileName), 100, os);
				os.close();
				finishPendingMedia(imageUri, activity, resolver, mediaPath);
				// saved is set only after the data is written and published. Any exception before
				// this point, checked or not, reaches finally with saved false, so the stream is
				// closed and the half-made MediaStore row is deleted.
				saved = true;
				return true;
			} catch (FileNotFoundException e) {
				ErrorLogger.logError(e);
			} catch (IOException e) {
				ErrorLogger.logError(e);
			} finally {
				if (!saved) {
					closeSilently(os);
					resolver.delete(imageUri, null, null);
				}
			}
			return false;
		} else {
			return false;
		}

	}

	private final static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

	/**
	 * Returns null for a null or empty array, otherwise two uppercase hex digits per byte. Masking
	 * with 0xF0 before the unsigned shift keeps a negative byte in range. For example, -1 gives
	 * (0xF0 & -1) >>> 4 = 15 and 0x0F & -1 = 15, so "FF".
	 */
	private static String toHex(final byte[] data) {
		if (data == null) {
			return null;
		}
		final int l = data.length;
		if (l <= 0) {
			return null;
		}
		final char[] out = new char[l << 1];
		// two characters form the hex value.
		for (int i = 0, j = 0; i < l; i++) {
			out[j++] = HEX_DIGITS[(0xF0 & data[i]) >>> 4];
			out[j++] = HEX_DIGITS[0x0F & data[i]];
		}
		return new String(out);
	}

	/**
	 * Returns true only after the copy loop reaches end of input, and an existing distFile is
	 * overwritten. Any exception is logged and gives false, and both streams are closed in
	 * finally.
	 */
	public static boolean copyFile(File srcFile, File distFile) {
		FileInputStream fis = null;
		FileOutputStream fos = null;

		try {
			fis = new FileInputStream(srcFile);
			fos = new FileOutputStream(distFile);
			byte[] buff = new byte[1024];
			int read;
			while ((read = fis.read(buff)) > 0)
				fos.write(buff, 0, read); // 执行写文件操作
			return true;
		} catch (Exception e) {
			ErrorLogger.logError(e);
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}

				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				ErrorLogger.logError(e);
			}
		}
		return false;
	}

	/**
	 * 从 assets 中复制文件
	 *
	 * @param context     上下文
	 * @param assetName   名称
	 * @param dstFilePath 目标文件路径
	 */
	public static void copyAsset(Context context, String assetName, String dstFilePath) {
		InputStream istream = null;
		FileOutputStream ostream = null;
		try {
			istream = context.getResources().getAssets().open(assetName);
			ostream = new FileOutputStream(dstFilePath);

			byte[] buffer = new byte[8192];
			int length = 0;
			while ((length = istream.read(buffer)) > 0) {
				ostream.write(buffer, 0, length);
			}
			ostream.close();
			istream.close();
		} catch (Exception exception) {
			ErrorLogger.logError(exception);
		} finally {
			closeSilently(ostream);
			closeSilently(istream);
		}
	}

	/**
	 * 从 res 中复制文件
	 *
	 * @param context     上下文
	 * @param srcResId    资源 ID
	 * @param dstFilePath 目标文件路径
	 */
	public static void copyRawResource(Context context, int srcResId, String dstFilePath) {
		InputStream istream = null;
		FileOutputStream ostream = null;
		try {
			istream = context.getResources().openRawResource(srcResId);
			ostream = new FileOutputStream(dstFilePath);

			byte[] buffer = new byte[8192];
			int length = 0;
			while ((length = istream.read(buffer)) > 0) {
				ostream.write(buffer, 0, length);
			}
			ostream.close();
			istream.close();
		} catch (Exception exception) {
			ErrorLogger.logError(exception);
		} finally {
			closeSilently(ostream);
			closeSilently(istream);
		}
	}

	public static boolean ensureDirectory(File directory) {
		// True when the directory already exists as a directory or mkdirs creates it with any
		// missing parents. False for null, for a failed mkdirs or for an existing non-directory at
		// that path.
		return directory != null && (!directory.exists() ? directory.mkdirs() : directory.isDirectory());
	}

	/**
	 * An existing path counts as success only when it is a regular file. Otherwise parent
	 * directories are created first, then createNewFile makes an empty file.
	 */
	public static boolean createFile(File tagFile) {
		if (tagFile == null) {
			return false;
		}
		if (tagFile.exists()) {
			return tagFile.isFile();
		}
		if (!ensureDirectory(tagFile.getParentFile())) {
			return false;
		}

		try {
			return tagFile.createNewFile();
		} catch (IOException e) {
			ErrorLogger.logError(e);
			return false;
		}
	}

	public static boolean createFileByPath(String path) {
		return createFile(toFile(path));
	}

	/**
	 * 删除目录
	 *
	 * @param path 目录路径
	 */
	public static boolean deleteDirectory(String path) {
		// 判断目录是否带文件分割符结尾
		if (!path.endsWith(File.separator)) {
			path += File.separator;
		}
		// 获取目录对象
		File dirFile = new File(path);
		// 判断目录是否存在
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		boolean flag = true;
		// 获取一层子目录与文件
		File[] files = dirFile.listFiles();
		for (int i = 0; i < files.length; i++) {
			// 判断是文件还是目录
			if (files[i].isFile()) {
				// 删除文件
				flag = deleteFile(files[i].getAbsolutePath());
				if (!flag) {
					break;
				}
			} else {
				// 递归删除子目录
				flag = deleteDirectory(files[i].getAbsolutePath());
				if (!flag) {
					break;
				}
			}
		}
		if (!flag) {
			return false;
		}
		// 删除目录本身
		return dirFile.delete();
	}

	/**
	 * 删除文件
	 *
	 * @param path 文件路径
	 */
	public static boolean deleteFile(String path) {
		File file = new File(path);
		if (!file.isFile() || !file.exists()) {
			return false;
		}
		return file.delete();
	}

	/**
	 * Below API 29 the file was written directly at mFilePath. The size is recorded, and a media
	 * scanner broadcast makes the image visible. From API 29 the row was inserted with IS_PENDING
	 * = 1, and clearing it is what releases the entry to other apps.
	 */
	private static void finishPendingMedia(Uri mUri, Context context, ContentResolver mResolver, StringBuffer mFilePath) {
		ContentValues values = new ContentValues();
		if (Build.VERSION.SDK_INT < 29) {
			if (mFilePath != null && mFilePath.length() > 0) {
				File imgFile = new File(mFilePath.toString());
				if (imgFile.exists()) {
					values.put(MediaStore.Images.Media.SIZE, imgFile.length());
				}
			}
			mResolver.update(mUri, values, null, null);    //最后刷新ContentProvider
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mUri));
		} else {
			values.put(MediaStore.Images.Media.IS_PENDING, 0);    //把标志位IS_PENDING置为0
			mResolver.update(mUri, values, null, null);    //最后刷新ContentProvider
		}
	}

	/**
	 * 格式化文件大小
	 */
	public static String formatFileSize(File filePath) {
		String fileSizeString = "";
		try {
			long size = getAvailableBytes(filePath);
			DecimalFormat df = new DecimalFormat("#.00");
			if (size < 1024) {
				fileSizeString = df.format((double) size) + "b";
			} else if (size < 1024 * 1024) {
				fileSizeString = df.format((double) size / 1024) + "kb";
			} else if (size < 1024 * 1024 * 1024) {
				fileSizeString = df.format((double) size / (1024 * 1024)) + "mb";
			} else {
				fileSizeString = df.format((double) size / (1024 * 1024 * 1024)) + "gb";
			}
		} catch (Exception e) {
			ErrorLogger.logError(e);
		}
		return fileSizeString;
	}

	/**
	 * The base is the external cache directory when Util.hasSdCard() is true, otherwise the
	 * internal cache. A non-empty cacheFolder is appended, so "img" gives ".../cache/img". The
	 * folder is not created here.
	 */
	public static String getCacheDirPath(Context context, String cacheFolder) {
		String dirPath;

		if (Util.hasSdCard()) {
			dirPath = context.getExternalCacheDir().getAbsolutePath();
		} else {
			dirPath = context.getCacheDir().getAbsolutePath();
		}

		if (!TextUtils.isEmpty(cacheFolder)) {
			dirPath += File.separator + cacheFolder;
		}
		return dirPath;
	}

	/**
	 * Returns "" when Util.hasSdCard() is false, so callers must check for an empty path.
	 */
	public static String getExternalPath(String filePath) {
		if (Util.hasSdCard()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + filePath;
		}
		return "";
	}

	/**
	 * Unknown extensions, including ".gif", fall back to PNG. On API 30 and above, WEBP_LOSSLESS
	 * is used in place of the older WEBP constant.
	 */
	private static Bitmap.CompressFormat getCompressFormat(String fileName) {
		String fName = fileName.toLowerCase();
		if (fName.endsWith(".png")) {
			return Bitmap.CompressFormat.PNG;
		} else if (fName.endsWith(".jpg") || fName.endsWith(".jpeg")) {
			return Bitmap.CompressFormat.JPEG;
		} else if (fName.endsWith(".webp")) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				return Bitmap.CompressFormat.WEBP_LOSSLESS;
			} else {
				return Bitmap.CompressFormat.WEBP;
			}
		}
		return Bitmap.CompressFormat.PNG;
	}

	/**
	 * Returns null when StringUtils.isEmpty reports the path empty, so createFileByPath and
	 * fileExists(String) answer false there.
	 */
	public static File toFile(String path) {
		return StringUtils.isEmpty(path) ? null : new File(path);
	}

	/**
	 * DigestInputStream updates the MD5 digest on every read, so draining the stream in
	 * 262144-byte (1048576 / 4) chunks hashes the whole file. The result is the 16-byte digest, or
	 * null for a null file or on failure.
	 */
	public static byte[] getFileMd5(File srcFile) {
		if (srcFile == null) {
			return null;
		}
		DigestInputStream inputStream = null;
		try {
			inputStream = new DigestInputStream(new FileInputStream(srcFile), MessageDigest.getInstance("MD5"));

			byte[] buffer = new byte[1048576 / 4];
			// read through the stream so the digest sees every byte
			while (inputStream.read(buffer) > 0) {
			}
			return inputStream.getMessageDigest().digest();
		} catch (NoSuchAlgorithmException | IOException e) {
			ErrorLogger.logError(e);
			return null;
		} finally {
			StreamUtils.closeQuietly(inputStream);
		}

	}

	/**
	 * Hex form of getFileMd5: 32 uppercase hex digits, or null when the digest could not be
	 * computed.
	 */
	public static String getFileMd5Hex(final File file) {
		return toHex(getFileMd5(file));
	}

	/**
	 * A blank path becomes null, which flows through getFileMd5 and toHex to a null result.
	 */
	public static String getFileMd5Hex(final String filePath) {
		return getFileMd5Hex(isBlank(filePath) ? null : new File(filePath));
	}

	/**
	 * 返回文档或文件夹的大小
	 */
	public static long getSize(File file) {
		long size = 0;
		if (file.isDirectory()) {
			for (File tagFile : file.listFiles()) {
				size += tagFile.length();
			}
		} else {
			size += file.length();
		}
		return size;
	}

	/**
	 * Returns the number of available bytes without blocking
	 *
	 * @return (available) The number of bytes available.
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public static long getAvailableBytes(File file) throws IOException {
		long available = 0;
		if (file.exists()) {
			FileInputStream inputStream = new FileInputStream(file);
			available = inputStream.getChannel().size();
			inputStream.close();
		}
		return available;
	}

	/**
	 * Returns null for unknown extensions, so insertImageUri then leaves MIME_TYPE unset.
	 */
	private static String getImageMimeType(String fileName) {
		String fName = fileName.toLowerCase();
		if (fName.endsWith(".png")) {
			return "image/png";
		} else if (fName.endsWith(".jpg") || fName.endsWith(".jpeg")) {
			return "image/jpeg";
		} else if (fName.endsWith(".webp")) {
			return "image/webp";
		} else if (fName.endsWith(".gif")) {
			return "image/gif";
		} else {
			return null;
		}
	}

	/**
	 * Lines are joined with their line terminators dropped, so "a\nb" reads as "ab". Read time is
	 * logged in milliseconds, and null is returned on any exception.
	 */
	public static String readFileText(Context context, String path) {
		long currentTimeMillis = System.currentTimeMillis();
		File file = new File(path);
		FileReader fileReader;
		BufferedReader bufferedReader = null;
		String result = "";
		try {
			fileReader = new FileReader(file);
			bufferedReader = new BufferedReader(fileReader);

			String content;
			while ((content = bufferedReader.readLine()) != null) {
				result += content;
			}
			ErrorLogger.logInfo("FileUtils", "=== read file spend " + (System.currentTimeMillis() - currentTimeMillis));
			return result;
		} catch (FileNotFoundException e) {
			ErrorLogger.logError(e);
		} catch (Exception ex) {
			ErrorLogger.logError(ex);
		} finally {
			closeSilently(bufferedReader);
		}
		return null;
	}

	/**
	 * mediaPath is an output parameter. It receives the bare name on API 29 and above, and the
	 * absolute target path below that, where finishPendingMedia reads the file size from it. The
	 * returned URI is null if the Pictures directory cannot be created or the insert fails.
	 */
	public static Uri insertImageUri(Activity activity, String name, StringBuffer mediaPath) {
		ContentValues values = new ContentValues();
		ContentResolver mResolver = activity.getContentResolver();

		String mimeType = getImageMimeType(name);
		if (!TextUtils.isEmpty(mimeType)) {
			values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
		}
		long dateTaken = System.currentTimeMillis();
		values.put(MediaStore.Images.Media.DATE_ADDED, dateTaken);
		values.put(MediaStore.Images.Media.DATE_MODIFIED, dateTaken);

		//insert()返回Uri
		Uri insertUri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
			values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
			values.put(MediaStore.Images.Media.IS_PENDING, 1);
			mediaPath.append(name);
			insertUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
		} else {
			File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			if (!picturesDir.exists() && !picturesDir.mkdirs()) {
				return null;
			}
			File imageFile = new File(picturesDir, name);
			String filename = imageFile.getName();
			// The split is at the last dot, so "a.b.png" gives base "a.b" and extension "png".
			String fileN = filename.substring(0, imageFile.getName().lastIndexOf("."));
			String fileT = filename.substring(imageFile.getName().lastIndexOf(".") + 1);
			Uri uri = queryMediaUri(activity, imageFile.getAbsolutePath());
			int k = 1;
			// append "(k)" to the name until no existing media entry matches
			while (uri != null) {
				// If "a.png" is taken, the candidates are "a(1).png", then "a(2).png", and so on,
				// until queryMediaUri finds neither a file nor a MediaStore row.
				String nalName = fileN + String.format("(%d).", k) + fileT;
				imageFile = new File(picturesDir, nalName);
				uri = queryMediaUri(activity, imageFile.getAbsolutePath());
				k++;
			}
			mediaPath.append(imageFile.getAbsolutePath());
			values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.getName());
			values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
			insertUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		}
		return mResolver.insert(insertUri, values);
	}

	/**
	 * A null folder means the asset root. Names are trimmed before matching, and each listed entry
	 * is logged. An IOException from list() is logged and gives false.
	 */
	public static boolean assetExists(Context context, String strFolder, String strFile) {
		if (TextUtils.isEmpty(strFile)) {
			return false;
		}
		if (strFolder == null) {
			strFolder = "";
		}
		AssetManager assetManager = context.getAssets();
		String[] files;
		try {
			files = assetManager.list(strFolder);
			for (int i = 0; i < files.length; i++) {
				ErrorLogger.logInfo("Assets", files[i]);
				// Robolectric lists a folder's files with their sub-folder paths ("sub/file"), where
				// Android lists the sub-folder itself.
				if (files[i].equals(strFile.trim()) || files[i].startsWith(strFile.trim() + "/")) {
					return true;
				}
			}
			return false;
		} catch (IOException e) {
			ErrorLogger.logInfo("Assets", e.toString());
			return false;
		}
	}

	/**
	 * A null file, including one produced by toFile from an empty path, counts as not existing.
	 */
	public static boolean fileExists(File file) {
		return file != null && file.exists();
	}

	public static boolean fileExists(String path) {
		return fileExists(toFile(path));
	}
}
