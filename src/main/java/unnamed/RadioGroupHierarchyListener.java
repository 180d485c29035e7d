/*
 * Keeps a FlowRadioGroup in step with the radio buttons inside child view groups. When such a
 * child is added, each button collected from it gets an id and a checked-change listener, and a
 * button that is already checked becomes the group's checked id. When such a child is removed, its
 * buttons' listeners are cleared. Children that are not view groups are ignored.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.qihoo.freewifi.widget.radio.FlowRadioGroup;

import java.util.ArrayList;

public class RadioGroupHierarchyListener
  implements ViewGroup.OnHierarchyChangeListener
{
    final FlowRadioGroup group;

	public RadioGroupHierarchyListener(FlowRadioGroup group)
	{
		this.group = group;
	}

	@Override
	public void onChildViewAdded(View parent, View child)
	{
		if ((parent == this.group) && ((child instanceof ViewGroup)))
		{
			for (RadioButton button : (ArrayList<RadioButton>) FlowRadioGroup.collectRadioButtons(this.group, (ViewGroup)child))
			{
				int id = button.getId();
				// An id of -1 means the button has none: newer platforms generate a unique id, and
				// older ones fall back to the button's hash code.
				if (id == -1)
				{
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
					{
						id = View.generateViewId();
					}
					else
					{
						id = button.hashCode();
					}
					button.setId(id);
				}
				if (button.isChecked())
					this.group.check(id);
				button.setOnCheckedChangeListener(new RadioCheckedListener(this, button));
			}
		}
	}

	@Override
	public void onChildViewRemoved(View parent, View child)
	{
		if ((parent == this.group) && ((child instanceof ViewGroup)))
		{
			for (RadioButton button : (ArrayList<RadioButton>) FlowRadioGroup.collectRadioButtons(this.group, (ViewGroup)child))
			{
				button.setOnCheckedChangeListener(null);
			}
		}
	}
}
