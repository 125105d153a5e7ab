/*
 * Manages image files under a directory on external storage. Each file path is built as storage
 * root + baseDir + one of the image, cache or temp paths given to the constructor. Static helpers
 * read a photo's EXIF orientation as degrees, rotate a Bitmap by that angle, and read a whole file
 * as a Base64 string. saveBitmap writes a Bitmap as JPEG to the cache file, and getStorageDir
 * creates the base directory whenever storage is present.
 */
package com.solvovia.itoumi.module.registerdw.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;

import cn.com.prinoto.LibConfigs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageStore {

    /**
     * When LibConfigs.DEBUG_LOG is set, readFileAsBase64 also logs the file's length against
     * available().
     */
    private static final boolean debugLog = LibConfigs.DEBUG_LOG;

    private ImageStore() {
    }
    
    /**
     * Paths are joined by plain string concatenation, so each part must carry its own leading
     * separator: baseDir "/img" and cachePath "/c.jpg" give <root>/img/c.jpg.
     */
    public ImageStore(String baseDir, String imagePath, String cachePath,
            String tempPath) {
        this.baseDir = baseDir;
        this.imagePath = imagePath;
        this.cachePath = cachePath;
        this.tempPath = tempPath;
    }
    
    private String baseDir = "";
    public String imagePath = "";// 正式图片
    public String cachePath = "";// 缓存图片
    private String tempPath = "";
    
    /**
     * 获取图片的旋转角度
     * @param path 为文件的本地路径
     * @return 返回照片的旋转角度
     */
    public static int readOrientation(String path){
        int angle = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing tag defaults to ORIENTATION_NORMAL, which gives angle 0.
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch(ori){
            case ExifInterface.ORIENTATION_ROTATE_90:
                angle = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                angle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                angle = 270;
                break;
                // Every other orientation value, including the mirrored ones, also gives 0.
                default:break;
            }
        } catch (IOException e) {
            // A file that ExifInterface cannot read also yields 0 rather than an error.
            e.printStackTrace();
        }
        return angle;
    }
    
    /**
      * 旋转bitmap,让其一直保持竖直状况
      * 
      * @param angle
      *            旋转角度
      * @param bm
      *            位图信息
      * @return Bitmap 位图信息
      */
     public static Bitmap rotateBitmap(int angle, Bitmap bm) {
            System.out.println("angle2=" + angle);
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
      	    // With filter true the rotated bitmap is resampled smoothly; a 400x300 bitmap rotated
      	    // by 90 or 270 comes back as 300x400.
      	    return Bitmap.createBitmap(bm , 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
     }
	
    
    /**
     * 读取文件内容并编码为Base64字符串，文件不存在或编码失败时返回null
     */
    public static String readFileAsBase64(String imgPath) {
		File file = new File(imgPath);
		Log.d("FileUtil", "EncodeFileToBase64String path: " + imgPath);
		String result = null;
		if (file.exists()) {
			// The buffer is sized from file.length() cast to int, so the whole file is held in a
			// single array.
			byte[] buf = new byte[(int) file.length()];
			InputStream in = null; 
			try {
				in = new FileInputStream(imgPath);
				if (debugLog) {
					Log.d("FileUtil", "file.length(): " + file.length() +
							", in.available()" + in.available());
				}
				// A read error or a short read returns null.
				int off = 0;
				int n;
				// read may return fewer bytes than requested, so off advances until the buffer is
				// full; a 10000-byte file read as 4096, 4096 and 1808 ends with off at 10000.
				while (off < buf.length && (n = in.read(buf, off, buf.length - off)) > 0) {
					off += n;
				}
				if (off < buf.length) {
					return null;
				}
			} catch (FileNotFoundException e) { 
				e.printStackTrace();
				return null;
				
			} catch (IOException e) {
				e.printStackTrace();
				return null;
				
			} finally{
				// The stream is closed on every path, including the early returns above.
				try {
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				new org.apache.commons.codec.binary.Base64();
				byte[] encodeBuf = org.apache.commons.codec.binary.Base64.encodeBase64(buf);
				// Base64 output is ASCII only, so the platform default charset used by new String
				// does not alter it.
				result = new String(encodeBuf);
			} catch (Exception e) { 
				e.printStackTrace();
				result = null;
			}
		}
		
		// result stays null when the file does not exist.
		return result;
	}
    
    /**
     * 得到图片存储目录，不存在则创建
     * 
     * @return 如果有SDCard，返回/mnt/sdcard/baseDir；如果没SDCard，返回null
     */
    public String getStorageDir() {
        String dirPath = null;
        // Only MEDIA_REMOVED is treated as having no storage; in any other state the path is still
        // built and created.
        if (Environment.MEDIA_REMOVED.equals(Environment
                .getExternalStorageState())) {
            dirPath = null;
        } else {
            dirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            dirPath += baseDir;
            // ensureDir creates the directory along with any missing parent directories.
            DirectoryUtil.ensureDir(dirPath);
        }
        return dirPath;
    }

    /**
     * 保存图片Bitmap 到 CachePath
     * 
     * @param context Context
     * @param image 图片Bitmap
     */
    public void saveBitmap(Context context, Bitmap image) {
        String dir = getStorageDir();
        if (dir == null) {
            Log.e("ImageStore", "saveBitmap: storage dir unavailable");
            return;
        }
        // FileOutputStream replaces any existing file at storage dir + cachePath.
        File cacheFile = new File(dir + cachePath);
        try {
            FileOutputStream fos = new FileOutputStream(cacheFile);
            // JPEG at quality 85 on the 0 to 100 scale.
            image.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            // Write failures are only printed, and the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * 获取 ImagePath 文件对象
     * 
     * @return File ImagePath 文件对象
     */
    public File getImageFile() {
        // Each call to getStorageDir also makes sure the directory exists, so this getter can
        // create it.
        return new File(getStorageDir() + imagePath);
    }

    /**
     * 获取CachePath 文件对象
     * 
     * @return File CachePath 文件对象
     */
    public File getCacheFile() {
        return new File(getStorageDir() + cachePath);
    }
    
    
    public File getTempFile() {
        return new File(getStorageDir() + tempPath);
    }
}
