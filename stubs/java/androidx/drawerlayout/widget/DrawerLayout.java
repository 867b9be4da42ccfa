// Stand-in for androidx.drawerlayout's DrawerLayout: a FrameLayout whose last child is the drawer, shown when open.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private final List<DrawerListener> listeners = new ArrayList<>();
    private boolean open;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        drawer().setVisibility(GONE);
    }

    private View drawer() {
        return getChildAt(getChildCount() - 1);
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    public boolean isDrawerOpen() {
        return open;
    }

    /** Opens the drawer; this layout has one drawer, so the gravity is not read. */
    public void openDrawer(int gravity) {
        setOpen(true);
    }

    /** Closes the drawer; this layout has one drawer, so the gravity is not read. */
    public void closeDrawer(int gravity) {
        setOpen(false);
    }

    /**
     * Opens or closes at once and calls listeners on the spot; the library's DrawerLayout animates
     * and reports opened or closed only once the drawer settles.
     */
    private void setOpen(boolean open) {
        if (this.open == open) {
            return;
        }
        this.open = open;
        View drawer = drawer();
        drawer.setVisibility(open ? VISIBLE : GONE);
        for (DrawerListener listener : new ArrayList<>(listeners)) {
            if (open) {
                listener.onDrawerOpened(drawer);
            } else {
                listener.onDrawerClosed(drawer);
            }
        }
    }
}
