// Stand-in for Material's TextInputLayout password-toggle end icon: checked while the password shows.
package com.google.android.material.textfield;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

public class PasswordToggleEndIconDelegate {

    public EditText editText;
    public boolean checked;

    public PasswordToggleEndIconDelegate(EditText editText) {
        this.editText = editText;
        updateIconState();
    }

    public void updateIconState() {
        checked = !(editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
