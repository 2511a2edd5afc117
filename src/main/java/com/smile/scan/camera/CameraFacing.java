package com.smile.scan.camera;

/**
 * @see OpenCamera
 */
public enum CameraFacing {
	/**
	 * Order must match CameraInfo.facing, BACK 0 and FRONT 1, because those values index values().
	 */
	BACK, FRONT
}
