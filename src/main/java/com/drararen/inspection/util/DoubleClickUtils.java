package com.drararen.inspection.util;

/**
 * Throttles clicks by keeping the time of the last click in a static field shared by every caller.
 */
public class DoubleClickUtils {
	/**
	 * the last time to click
	 */
	private static long lastClickTime;

	/**
	 * double click time space
	 */
	private static final int SPACE_TIME = 700;
	
	/**
	 * resets lastClickTime
	 */
	public static void initLastClickTime(){
		lastClickTime=0;
	}
	/**
	 * records the click time
	 * 
	 * @return true if more than SPACE_TIME ms have passed since the previous click
	 */
	public synchronized static boolean isDoubleClick() {
		long currentTime = System.currentTimeMillis();
		boolean isClick2;
		// The window is measured from every call, including rejected ones, so taps spaced 500 ms
		// apart keep returning false.
		if (currentTime - lastClickTime > SPACE_TIME) {
			isClick2 = true;
		} else {
			isClick2 = false;
		}
		lastClickTime = currentTime;
		return isClick2;
	}
	
}
