/*
 * Forwards each click to whatever listener the title view holds at click time, and does nothing
 * while that listener is null.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.widget.TitleView;

public class TitleViewClickListener implements View.OnClickListener {
    final TitleView titleView;

	public TitleViewClickListener(TitleView titleView)
	{
		this.titleView = titleView;
	}

	@Override
	public void onClick(View view)
	{
		if (TitleView.getClickListener(this.titleView) != null)
			TitleView.getClickListener(this.titleView).onClick(view);
	}
}
