package unnamed;

/**
 * Choice made in the photo popup shown by BackPressHandler.bind: take a new photo or pick one.
 */
public interface OnPopupListener {

    void onTakePhoto();

    void onPickPhoto();
}
