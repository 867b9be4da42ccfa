// Stand-in for Material's TextInputLayout password-toggle end icon: checked while the password shows.
package textfield;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

public class PasswordToggleIconDelegate {

    public EditText editText;
    public boolean checked;

    public PasswordToggleIconDelegate(EditText editText) {
        this.editText = editText;
        updateIconState();
    }

    public void updateIconState() {
        checked = !(editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
