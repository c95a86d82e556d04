/*
 * Shows a non-cancelable dialog with two number pickers for choosing a time of day in quarter-hour
 * steps, starting from the model passed in through getInstance. When OK is pressed it reports the
 * chosen hour and minute to the host activity. onAttach keeps the host only if it implements
 * OnBroadCastTimeSetListener. onCreateDialog reads the model from the arguments, so the fragment
 * must be built with getInstance.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.model.custom.GeoFenceStartEndTimeModel;

public class TimePickerFragment extends DialogFragment {

    /**
     * Argument key under which getInstance stores the model and onCreateDialog reads it back.
     */
    private static final String BUNDLE_KEY_TIME = "BUNDLE_KEY_TIME";
    private GeoFenceStartEndTimeModel mTime;
    private OnBroadCastTimeSetListener mOnBroadCastTimeSetListener;

    public static TimePickerFragment getInstance(GeoFenceStartEndTimeModel timePickerModel) {
        Bundle b = new Bundle();
        b.putParcelable(BUNDLE_KEY_TIME, timePickerModel);
        TimePickerFragment f = new TimePickerFragment();
        f.setArguments(b);
        return f;
    }

    /**
     * Callback the host activity implements to receive the confirmed hour (0–23) and minute (0,
     * 15, 30 or 45).
     */
    public interface OnBroadCastTimeSetListener {
        void onTimeSet(int hour, int minute);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnBroadCastTimeSetListener) {
            mOnBroadCastTimeSetListener = (OnBroadCastTimeSetListener) activity;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        mTime = bundle.getParcelable(BUNDLE_KEY_TIME);

        int hour = mTime.getHour();
        int minute = mTime.getMinute();

        if (hour == 0) {
            hour = 0;
        }
        if(minute==0)
            minute=0;

        // Minute labels. The minute picker's value is an index into this list, so index 2 shows
        // "30", and OK turns it back into 30 with parseInt.
        final List<String> minuteArray = new ArrayList<>();
        minuteArray.add("00");
        minuteArray.add("15");
        minuteArray.add("30");
        minuteArray.add("45");


        View viewCurrentDialog = LayoutInflater.from(getContext()).inflate(R.layout.dialog_quarter_time_picker,null);
        final NumberPicker hourPicker = viewCurrentDialog.findViewById(R.id.hour_number_picker);
        final NumberPicker minutePicker = viewCurrentDialog.findViewById(R.id.minute_number_picker);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(3);
        minutePicker.setDisplayedValues(minuteArray.toArray(new String[0]));

        // Moving from 45 to 00 moves the hour forward by one, and from 00 to 45 back by one.
        minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
                // Index 3 is "45" and index 0 is "00", so these checks catch the selector crossing
                // the hour boundary in either direction.
                if(oldValue == 3){
                    if(newValue == 0)
                        hourPicker.setValue(hourPicker.getValue()+1);
                } else if(oldValue == 0 && newValue == 3){
                        hourPicker.setValue(hourPicker.getValue()-1);
                }
            }
        });

        hourPicker.setValue(hour);

        // Finds the picker index by matching the model's minute, as decimal text, against the
        // labels. For example, 15 matches "15" at index 1. A minute of 0 becomes "0", matches
        // nothing and keeps the default index 0, as does any minute that is not on a quarter hour.
        int selectedMinute = 0;
        for(String min : minuteArray){
            if(min.equals(String.valueOf(minute))){
                selectedMinute = minuteArray.indexOf(min);
                break;
            }
        }

        minutePicker.setValue(selectedMinute);


        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Back presses and outside touches do not close the dialog. Only OK, which reports the
        // time, or Cancel, which has no listener and just closes it, can end it.
        builder.setCancelable(false)
                .setView(viewCurrentDialog)
                .setOnDismissListener(null)
                .setPositiveButton(R.string.dialog_button_ok, (DialogInterface dialog, int which) -> {
                    onTimeSet(null, hourPicker.getValue(), Integer.parseInt(minuteArray.get(minutePicker.getValue())));
                })
                .setNegativeButton(R.string.dialog_button_cancel, null);


        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        return alertDialog;
    }


    /**
     * Forwards to the listener saved in onAttach; the view argument is not read.
     */
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        mOnBroadCastTimeSetListener.onTimeSet(hourOfDay,minute);
    }
}
