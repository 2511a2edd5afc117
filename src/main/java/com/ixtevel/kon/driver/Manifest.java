/*
 * Permission name constants in a nested class; two embed this app's package name and one is a
 * platform permission.
 */
package com.ixtevel.kon.driver;

public final class Manifest {

	public static final class permission {
		public static final String chat = "com.ixtevel.kon.driver.chat";
		public static final String driver = "getui.permission.GetuiService.com.ixtevel.kon.driver";
		public static final String DEVICE_POWER = "android.permission.DEVICE_POWER";
	}
}
