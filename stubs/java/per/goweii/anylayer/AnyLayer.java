/*
 * Stand-in for AnyLayer's entry point (per.goweii.anylayer), written for this app; not the real
 * library, which is not served. Only the two factories the app calls.
 */
package per.goweii.anylayer;

import android.content.Context;
import android.view.View;

/**
 * Creates layers shown over the current activity.
 */
public final class AnyLayer {

    private AnyLayer() {
    }

    /** A dialog layer over the activity of {@code context}. */
    public static Layer dialog(Context context) {
        return new Layer(context);
    }

    /** A popup layer placed below {@code target}, centered on it. */
    public static PopupLayer popup(View target) {
        return new PopupLayer(target);
    }
}
