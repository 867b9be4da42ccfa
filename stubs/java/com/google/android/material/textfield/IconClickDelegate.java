// Stand-in for Material's TextInputLayout custom end icon: a click runs the action it holds.
package com.google.android.material.textfield;

public class IconClickDelegate {

    private final Runnable action;

    public IconClickDelegate(Runnable action) {
        this.action = action;
    }

    public void onIconClick() {
        action.run();
    }
}
