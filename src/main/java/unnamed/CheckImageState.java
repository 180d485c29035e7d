package unnamed;

public enum CheckImageState {
    /** 默认图片 *. */
    IMG_DEFAULT,
    /** 通过图片. */
    IMG_PASS,
    /** 未通过图片. */
    IMG_FAIL;
}
