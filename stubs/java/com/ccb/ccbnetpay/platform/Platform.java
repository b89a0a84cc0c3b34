/*
 * Stand-in for CCB pay's Platform (com.ccb.ccbnetpay), not the real SDK: the bank's jar is not
 * served; only the pay style the app names.
 */
package com.ccb.ccbnetpay.platform;

/**
 * A way of paying with CCB.
 */
public abstract class Platform {

    /** Where the payment runs. */
    public enum PayStyle {
        /** The bank's app if installed, else its H5 page. */
        APP_OR_H5_PAY
    }

    public abstract void pay();
}
