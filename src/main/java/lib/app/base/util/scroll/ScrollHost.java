package lib.app.base.util.scroll;

import android.view.View;

/** A page that hosts scrolling lists. */
public interface ScrollHost {

    /** A page whose list the host scrolls. */
    interface ScrollableView {
        /**
         * The view the host acts on when it scrolls this page's list.
         */
        View getScrollableView();
    }
}
