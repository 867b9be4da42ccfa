// Stand-in for the base class of androidx.appcompat's AlertDialog: a plain Dialog.
package dialogs;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
    }
}
