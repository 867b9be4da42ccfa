// Stand-in for androidx.appcompat's AlertDialog: a Dialog showing the builder's custom view.
package androidx.appcompat.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Only the builder's view is shown here, while the library's AlertDialog also lays out a title, a
 * message and buttons.
 */
public class AlertDialog extends AppCompatDialog {
    private final View view;

    AlertDialog(Context context, View view) {
        super(context);
        this.view = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed on first show, so requestWindowFeature may still be called after create().
        if (view != null) {
            setContentView(view);
        }
    }

    public static class Builder {
        private final Context context;
        private View view;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context, view);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
