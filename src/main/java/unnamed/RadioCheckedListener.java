/*
 * When its button becomes checked, tells the group to check that button's id; unchecking is
 * ignored.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class  RadioCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
    final RadioGroupHierarchyListener hierarchyListener;
    final RadioButton button;

	 RadioCheckedListener(RadioGroupHierarchyListener hierarchyListener, RadioButton button)
	{
		this.hierarchyListener = hierarchyListener;
		this.button = button;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
	{
		if (isChecked)
		{
			// Detaching first means any change the group makes to this button does not call back
			// into this method; the listener is restored afterwards.
			this.button.setOnCheckedChangeListener(null);
			this.hierarchyListener.group.check(compoundButton.getId());
			this.button.setOnCheckedChangeListener(this);
		}
	}
}
