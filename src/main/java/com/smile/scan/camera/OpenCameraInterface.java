package com.smile.scan.camera;

import android.hardware.Camera;

/**
 * Abstraction over the {@link Camera} API that helps open them.
 */
@SuppressWarnings("deprecation")
// camera APIs
public final class OpenCameraInterface {
	
	/**
	 * Any negative id, not only this one, is treated by open() as no preference.
	 */
	public static final int NO_REQUESTED_CAMERA = -1;
	
	private OpenCameraInterface() {
	}

	/**
	 * Opens the requested camera with {@link Camera#open(int)}, if one exists.
	 * 
	 * @param cameraId
	 *            camera ID of the camera to use. A negative value means
	 *            "no preference"
	 * @return handle to {@link OpenCamera} that was opened
	 */
	public static OpenCamera open(int cameraId) {

		int numCameras = Camera.getNumberOfCameras();
		// With no cameras there is nothing to open, so the result is null.
		if (numCameras == 0) {
			return null;
		}
		
		boolean explicitRequest = cameraId >= 0;
		
		Camera.CameraInfo selectedCameraInfo = null;
		if (!explicitRequest) {

			// No explicit request for another camera, so use the rear
			// camera, if one exists, or else camera 0:
			cameraId = numCameras;
			// cameraId starts at numCameras as a not-found marker and stays there if no back
			// camera exists.
			for (int i = 0; i < numCameras; i++) {
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				Camera.getCameraInfo(i, cameraInfo);
				// Valid only while CameraFacing keeps the platform order of facing values.
				CameraFacing reportedFacing = CameraFacing.values()[cameraInfo.facing];
				if (reportedFacing == CameraFacing.BACK) {
					cameraId = i;
					selectedCameraInfo = cameraInfo;
					break;
				}
			}
			
		} else if (cameraId < numCameras) {
			selectedCameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraId, selectedCameraInfo);
		}
		
		Camera camera;
		// An explicit id at or past numCameras yields null; with no preference, camera 0 is opened
		// instead and its info is reloaded.
		if (cameraId < numCameras) {
			camera = Camera.open(cameraId);
		} else {
			if (explicitRequest) {
				camera = null;
			} else {
				camera = Camera.open(0);
				cameraId = 0;
				selectedCameraInfo = new Camera.CameraInfo();
				Camera.getCameraInfo(0, selectedCameraInfo);
			}
		}
        // A null camera gives a null result rather than an OpenCamera.
        return camera == null ? null : new OpenCamera(cameraId, camera,
                CameraFacing.values()[selectedCameraInfo.facing], selectedCameraInfo.orientation);
	}

}
