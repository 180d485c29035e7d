package unnamed;

/**
 * How the zoomable image view scales its picture at zoom 1: NONE keeps the picture's own size,
 * FIT_TO_SCREEN fits it into the view, FIT_IF_BIGGER only shrinks pictures larger than the view.
 */
public enum ImageDisplayType {
    NONE,
    FIT_TO_SCREEN,
    FIT_IF_BIGGER
}
