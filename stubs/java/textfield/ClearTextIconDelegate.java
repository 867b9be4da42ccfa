// Stand-in for Material's TextInputLayout clear-text end icon: shown while the field has text.
package textfield;

import android.widget.EditText;

public class ClearTextIconDelegate {

    public EditText editText;
    public boolean iconVisible;

    public ClearTextIconDelegate(EditText editText) {
        this.editText = editText;
        updateIconState();
    }

    public void updateIconState() {
        iconVisible = editText.length() > 0;
    }
}
