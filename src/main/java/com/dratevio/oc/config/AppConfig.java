/*
 * Holds fixed names for the app's storage subfolders and preferences file, plus a size cap that
 * works out to 104857600 bytes (100 MB).
 */
package com.dratevio.oc.config;

public class AppConfig {

	/**
	 * APP使用空间（字节）
	 */
	public static final int CanUseSDsize = 100 * 1024 * 1024;

	// files文件夹
	public final static String Files_Path = "files";

	// 缓存文件
	public final static String Cache_Path = "cache";

	// 数据库文件路径
	public final static String DB_Path = "db";

	// 日志文件
	public final static String Log_Path = "logs";

	// 图片拍照缓存目录
	public final static String Images_Path = "images";

	public final static String Download_Path = "download";
	
	// SharedPreferences保存路径
	public static final String SharedPreferences_Path = "app_shared";
}
