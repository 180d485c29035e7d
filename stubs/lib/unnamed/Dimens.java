/*
 * Stand-in for the outside accounts SDK's dimension ids (no public package). The stand-in has no
 * resources of its own, so the drop-down height is the framework's 48dp icon size.
 */
package unnamed;

public class Dimens {

    public static final int qihoo_accounts_autocompletetext_dropdown_height = android.R.dimen.app_icon_size;
}
