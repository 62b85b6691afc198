/*
 * Stand-in for the codbking date picker dialog (served by no registry): a plain dialog with the
 * platform's date and time pickers, starting at the current time, and a confirm button that hands
 * the picked date to the OnSureLisener and closes the dialog.
 */
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.codbking.widget.bean.DateType;

import java.util.Calendar;
import java.util.Date;

public class DatePickDialog extends Dialog {
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final TextView titleView;
    private OnSureLisener onSureLisener;
    /**
     * Kept but never called in this stub.
     */
    private OnChangeLisener onChangeLisener;

    public DatePickDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        Button sure = new Button(context);
        sure.setText(android.R.string.ok);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSureLisener != null) {
                    onSureLisener.onSure(getDate());
                }
            }
        });
        layout.addView(titleView);
        layout.addView(datePicker);
        layout.addView(timePicker);
        layout.addView(sure);
        setContentView(layout);
    }

    /** The picker offers this many years from now. */
    public void setYearLimt(int years) {
        Calendar max = Calendar.getInstance();
        max.add(Calendar.YEAR, years);
        datePicker.setMaxDate(max.getTimeInMillis());
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * The type is ignored here, unlike the library, which picks the shown fields by it.
     */
    public void setType(DateType type) {
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    private Date getDate() {
        Calendar c = Calendar.getInstance();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        return c.getTime();
    }
}
