/*
 * Shared static settings: base request strings with a query fragment, a download location, a key
 * value, a mutable isStart flag, and three task-mode codes numbered 240 to 242.
 */
package com.drararen.inspection.util;

public class Constants {
	public static final String mainUrl3 ="http://www.vendor.example/yxj/api/interface1/";
	public static String mainUrl ="http://www.vendor.example/yxj/api/interface/";
	public static String mainUrl2 = "?iic=YOUR_IIC_KEY";
	public static final String urlEnd = "&&iic=YOUR_API_IIC";
	public static String apk_url = "http://www.vendor.example/download.php";
	public static String iicKey = "YOUR_IIC_KEY";
	public static boolean isStart = true;
	
	public  static final int TASK_MODE_TREND=240;
	public  static final int TASK_MODE_PATROL=241;
	public  static final int TASK_MODE_INSTALL=242;
	
}
