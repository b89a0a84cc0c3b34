/*
 * Stand-in for AnyLayer's Align (per.goweii.anylayer), written for this app; not the real
 * library. Only the constants the app uses exist, so a popup is always placed below its target,
 * centered horizontally.
 */
package per.goweii.anylayer;

/**
 * Where a popup sits relative to its target view.
 */
public final class Align {

    private Align() {
    }

    /** Axis along which the popup is placed next to the target. */
    public enum Direction {
        VERTICAL
    }

    /** Horizontal alignment with the target. */
    public enum Horizontal {
        CENTER
    }

    /** Vertical alignment with the target. */
    public enum Vertical {
        BELOW
    }
}
