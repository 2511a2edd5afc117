package com.smile.scan.camera;

import android.hardware.Camera;

/**
 * Represents an open {@link Camera} and its metadata, like facing direction and orientation.
 */
@SuppressWarnings("deprecation")
// camera APIs
public final class OpenCamera {

	private final int index;
	private final Camera camera;
	private final CameraFacing facing;
	private final int orientation;

	public OpenCamera(int index, Camera camera, CameraFacing facing, int orientation) {
		this.index = index;
		this.camera = camera;
		this.facing = facing;
		this.orientation = orientation;
	}

	public Camera getCamera() {
		return camera;
	}

	public CameraFacing getFacing() {
		return facing;
	}

	/**
	 * Clockwise rotation of the camera image, in degrees, that shows it upright on the screen in
	 * its natural orientation.
	 */
	public int getOrientation() {
		return orientation;
	}

	@Override
	public String toString() {
		return "Camera #" + index + " : " + facing + ',' + orientation;
	}
}
