/*
 * Stand-in for the codbking date picker's OnChangeLisener: told of each change of the picked date.
 */
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
