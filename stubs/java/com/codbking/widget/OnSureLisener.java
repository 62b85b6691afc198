/*
 * Stand-in for the codbking date picker's OnSureLisener (the library is served by no registry):
 * the picked date is handed back when the dialog's confirm button is tapped.
 */
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
