/*
 * Finds a view by its exact text in an activity and clicks the nearest view that handles clicks,
 * either that view or one of its ancestors. The decor view is first measured and laid out at a
 * fixed 1080 by 40000 size, so that rows created only during layout exist before the search.
 */
package smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Test helper: clicks what a person would tap by its text, on a window tall enough to lay out every row. */
public final class Screens {

    private Screens() {
    }

    public static void clickText(Activity activity, String text) {
        // Pending work on the main looper runs first, so the content is in place before layout.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The tall, exact height gives every list row room, so each one is created and can be
        // found.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 40000);
        View view = find(root, text);
        assertNotNull(text, view);
        // Text views in list rows often have no listener, so the loop climbs to the first ancestor
        // that has one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth-first search in child order; the first TextView whose text equals the argument wins.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
