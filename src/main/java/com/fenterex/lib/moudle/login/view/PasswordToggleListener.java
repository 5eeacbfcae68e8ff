/*
 * Shows or masks the register form's password as its checkbox changes: checked means plain text,
 * unchecked means masked.
 */
package com.fenterex.lib.moudle.login.view;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
	final RegisterFormView formView;

	PasswordToggleListener(RegisterFormView formView) {
		this.formView = formView;
	}

	public void onCheckedChanged(final CompoundButton buttonView,
								 final boolean isChecked) {

		formView.pwdEdit
				.setTransformationMethod(isChecked ? HideReturnsTransformationMethod
						.getInstance() : PasswordTransformationMethod
						.getInstance());
		// Changing the transformation method resets the cursor, so it is put back at the end of
		// the text.
		formView.pwdEdit.setSelection(formView.pwdEdit.getText().length());
	}
}
