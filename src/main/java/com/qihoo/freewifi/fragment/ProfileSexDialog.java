/*
 * Asks the user to choose a sex with a radio group inside a CustomDialog. The base DialogFragment
 * builds the dialog through createDialog, then calls configureDialog for the title and
 * bindDialogContent for the radio content. The preselection comes from selectedSex. Changes go to
 * a ProfileSexRadioListener, which can read and write selectedSex and reach the callback through
 * static accessors.
 */
package com.qihoo.freewifi.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.wifi.wn.R;

import unnamed.CustomDialog;
import unnamed.ProfileSexRadioListener;
import unnamed.SexSelectCallback;

public class ProfileSexDialog extends DialogFragment {
	private RadioGroup radioGroup;
	/**
	 * -1 means no choice. 1 checks the man button and 2 the female button; any other value leaves
	 * both unchecked.
	 */
	private int selectedSex = -1;
	private SexSelectCallback sexListener;
	private CustomDialog dialog;

	public static SexSelectCallback getSexListener(ProfileSexDialog instance) {
		return instance.sexListener;
	}

	public static int readSelectedSex(ProfileSexDialog instance) {
		return instance.selectedSex;
	}

	/**
	 * Stores the value and returns it, so a caller can use it in an expression.
	 */
	public static int assignSelectedSex(ProfileSexDialog instance, int sex) {
		instance.selectedSex = sex;
		return sex;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return createDialog(savedInstanceState);
	}

	public static ProfileSexDialog newInstance() {
		return new ProfileSexDialog();
	}

	public void setSexListener(SexSelectCallback listener) {
		this.sexListener = listener;
	}

	@Override
	protected void configureDialog(CustomDialog dialog) {
		dialog.setTitle(R.string.account_sex_select);
	}

	/**
	 * Affects the preselection only when called before bindDialogContent runs.
	 */
	public void setSelectedSex(int sex) {
		selectedSex = sex;
	}

	@Override
	protected void bindDialogContent(CustomDialog dialog) {
		super.bindDialogContent(dialog);

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.dialog_profile_sexset, null, false);
		dialog.setCustomContent(view);

		radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
		if (selectedSex == 1) {
			radioGroup.check(R.id.radioMan);
		} else if(selectedSex == 2){
			radioGroup.check(R.id.radioFemale);
		}

		radioGroup.setOnCheckedChangeListener(new ProfileSexRadioListener(this));
	}

	@Override
	public CustomDialog createDialog(Bundle savedInstanceState) {
		// The created dialog is kept in a field as well as returned.
		dialog = super.createDialog(savedInstanceState);
		return dialog;
	}

}
