/*
 * Builds file paths on external storage for app data and camera photos, and can create the empty
 * file as well.
 */
package com.xiaomi.miclick.util;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class FileUtils {
	
	//获取或创建存储文件
	public static String createStorageFile(String dirName,String fileName,boolean create){

		String path = null;
		//在外部storage下创建目录
		String dirPath=Environment.getExternalStorageDirectory().getAbsolutePath() 
				+ File.separator + "MiClick" 
				+ File.separator + dirName;
		File dir=new File(dirPath);
		// Returns null when the directory is missing and cannot be created; an existing directory
		// is reused.
		if(!dir.exists()&&!dir.mkdirs()){
			return path;
		}
		//创建文件
		String desFile=dirPath+File.separator+fileName;
		// With create false the path is returned without touching the file. With create true, a
		// createNewFile that throws returns null. For example, dirName "logs" and fileName "a.txt"
		// give "<external>/MiClick/logs/a.txt".
		if(create)
		{
			File file=new File(desFile);
			if(!file.exists()){
				try {
					file.createNewFile();
				} catch (IOException e) {
					return path;
				}
			}
		}
		path=desFile;
		return path;
	}
	
	//包含时分秒的日期字符串
	public static String formatDateName(String format){
		Date time=new Date();
		// Date's getters are offset: the year counts from 1900 and the month from 0, hence the
		// adjustments. The values go to format in the order year, month, day, hour, minute,
		// second.
		int year=1900+time.getYear();
		int mon=1+ time.getMonth();
		int day=time.getDate();
		int min = time.getMinutes();
		int s=time.getSeconds();
		int hour=time.getHours();
		return String.format(format, year,mon,day,hour,min,s);
	}
	
	//创建相机照片存储文件
	public static String createCameraPhotoFile(boolean create){
		File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		if (!directory.exists())
			directory.mkdirs();
		
		File destDir = new File(directory, "Camera");
		if(!destDir.exists()){
			destDir.mkdirs();
		}
		// Each %d is unpadded, so hour 9, minute 5, second 3 print as "953". Two photos taken in
		// the same second get the same name, and an existing file is reused, not replaced.
		String photoName=formatDateName("XiaoMi_IMG_%d%d%d_%d%d%d.jpg");
		File photoFile=new File(destDir, photoName);
		if(create&&!photoFile.exists())
		{
			try {
				photoFile.createNewFile();
			} catch (IOException e) {
				// Returns null only when creation throws; without create the path is returned even
				// if no file exists.
				return null;
			}
		}
		return photoFile.getAbsolutePath();
	}

	// Reads the whole stream as UTF-8 text and closes it.
	public static String readStream(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	public static boolean fileExists(String path) {
		return new File(path).exists();
	}

	public static void writeFile(String content, String path, boolean append) throws IOException {
		FileOutputStream out = new FileOutputStream(path, append);
		try {
			out.write(content.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	public static boolean deleteFileAtPath(String path) {
		return path != null && new File(path).delete();
	}
}
