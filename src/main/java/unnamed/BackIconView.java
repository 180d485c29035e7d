/*
 * Builds a dialog whose layout comes from getLayoutId and puts a back-arrow bitmap into its image
 * view, sized and colored from dimension and color resources.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class BackIconView extends CenterPromptDialog {
    /**
     * Field initializers run after the superclass constructor returns, so this lookup sees
     * whatever view that constructor set up.
     */
    public ImageView backIcon = (ImageView) findViewById(WidgetIds.widgetId30);

    public BackIconView(Activity activity) {
        super(activity);

        int iconSize = activity.getResources().getDimensionPixelSize(ColorIds.colorId7);
        int iconWidth = activity.getResources().getDimensionPixelSize(ColorIds.colorId6);
        // The stroke is a tenth of the first dimension, e.g. 40 px gives 4 px.
        int lineWidth = iconSize / 10;
        int color = activity.getResources().getColor(WalletColorIds.viewId22);

        BitmapDrawable arrow = ButtonDrawables.createBackArrow(iconSize,
                iconWidth,
                lineWidth,
                color);
        backIcon.setImageDrawable(arrow);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsA.resIdUpperC;
    }
}
