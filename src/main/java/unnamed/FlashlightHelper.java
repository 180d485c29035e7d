package unnamed;

import android.hardware.Camera;

import java.util.List;

/**
 * Switches the torch of the camera the scan view has open.
 */
@SuppressWarnings("deprecation")
public class FlashlightHelper {

    private static FlashlightHelper instance;

    private Camera camera;

    public static synchronized FlashlightHelper getInstance() {
        if (instance == null) {
            instance = new FlashlightHelper();
        }
        return instance;
    }

    /**
     * The camera the scan view opened, or null once it is released.
     */
    public synchronized void setCamera(Camera camera) {
        this.camera = camera;
    }

    /**
     * Whether the open camera has a torch.
     */
    public synchronized boolean isFlashlightAvailable() {
        if (camera == null) {
            return false;
        }
        try {
            List<String> modes = camera.getParameters().getSupportedFlashModes();
            return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
        } catch (RuntimeException e) {
            return false;
        }
    }

    public synchronized void setFlashlightOn(boolean on) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            // the camera refused the setting
        }
    }
}
