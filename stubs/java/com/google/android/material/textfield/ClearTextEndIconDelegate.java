// Stand-in for Material's TextInputLayout clear-text end icon: shown while the field has text.
package com.google.android.material.textfield;

import android.widget.EditText;

public class ClearTextEndIconDelegate {

    public EditText editText;
    public boolean iconVisible;

    public ClearTextEndIconDelegate(EditText editText) {
        this.editText = editText;
        updateIconState();
    }

    public void updateIconState() {
        // Ignores focus, whereas Material also requires the field to have focus before showing the
        // icon.
        iconVisible = editText.length() > 0;
    }
}
