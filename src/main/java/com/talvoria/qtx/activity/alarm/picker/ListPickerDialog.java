/*
 * Shows a bottom-anchored dialog listing one of three label sets from SignAlarmActivity, chosen by
 * the fragment tag "in", "out" or "cycle" given when it is shown. Tapping a row edits the
 * adapter's selection map in place. "in" and "out" keep one entry, while "cycle" toggles days on
 * and off. The confirm button stores the map in the matching field, reports it through
 * PickerListener and closes the dialog. For "cycle", an empty map instead keeps the dialog open
 * and shows a toast.
 */
package com.talvoria.qtx.activity.alarm.picker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.alarm.SignAlarmActivity;
import com.talvoria.qtx.activity.alarm.adapter.SignAlarmListAdapter;
import com.talvoria.qtx.custom.tools.AppUtils;

import java.util.Map;

public class ListPickerDialog extends DialogFragment {
    /**
     * Built in onCreateDialog and shared by the row click handler and the confirm button.
     */
    SignAlarmListAdapter adapter;
    PickerListener listener;
    /**
     * When non-null, the adapter edits this same map object, so row taps change the caller's map
     * even if the dialog is closed without confirming.
     */
    Map<Integer, String> signInSelection;
    Map<Integer, String> signOutSelection;
    Map<Integer, String> cycleSelection;

    public interface PickerListener {
        void onInChanged(Map<Integer, String> selection);

        void onOutChanged(Map<Integer, String> selection);

        void onCycleChanged(Map<Integer, String> selection);

    }

    /**
     * The fragment framework needs a public no-argument constructor to recreate the dialog; the
     * maps and listener are then null, so the null checks below skip the callbacks.
     */
    public ListPickerDialog() {
    }

    /**
     * The lint suppression allows a non-default fragment constructor; the values passed here are
     * kept only in fields, not in an arguments Bundle.
     */
    @SuppressLint("ValidFragment")
    public ListPickerDialog(Map<Integer, String> signInSelection, Map<Integer, String> signOutSelection, Map<Integer, String> cycleSelection, PickerListener listener) {
        this.signInSelection = signInSelection;
        this.signOutSelection = signOutSelection;
        this.cycleSelection = cycleSelection;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A custom-styled Dialog with no title bar is used instead of the default fragment dialog.
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_list_picker, null);
        ((Button) view.findViewById(R.id.sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = getTag();
                if (tag.equals("in")) {
                    signInSelection = adapter.getSelected();
                    if (listener != null) {
                        listener.onInChanged(signInSelection);
                    }
                } else if (tag.equals("out")) {
                    signOutSelection = adapter.getSelected();
                    if (listener != null) {
                        listener.onOutChanged(signOutSelection);
                    }
                }else if (tag.equals("cycle")) {
                    cycleSelection = adapter.getSelected();
                    // At least one day must remain for the cycle; returning here skips dismiss, so
                    // the dialog stays open after the toast.
                    if (cycleSelection==null||cycleSelection.size()==0){
                        AppUtils.showToast(getContext(),"必须选择一天");
                        return;
                    }
                    if (listener != null) {
                        listener.onCycleChanged(cycleSelection);
                    }
                }
                // Reached for "in" and "out" every time and for "cycle" only with a non-empty map;
                // any other tag just closes the dialog.
                dismiss();
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.lv);
        // This copy of the tag is captured by the row click listener below.
        String tag = getTag();
        if (tag.equals("in")) {
            // All three modes pass true for multiSelect; the single choice for "in" and "out" is
            // enforced by the row click handler instead.
            adapter = new SignAlarmListAdapter(getContext(), SignAlarmActivity.inDelayLabels, true, signInSelection);
        } else if (tag.equals("out")) {
            adapter = new SignAlarmListAdapter(getContext(), SignAlarmActivity.outDelayLabels, true, signOutSelection);
        } else if (tag.equals("cycle")) {
            adapter = new SignAlarmListAdapter(getContext(), SignAlarmActivity.repeatDayLabels, true, cycleSelection);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "in" and "out" keep a single choice, "cycle" toggles each day
                switch (tag) {
                    case "in":
                        // Example: {2: label 2} becomes {4: inDelayLabels[4]} after tapping row 4,
                        // because the old entry is cleared first.
                        adapter.getSelected().clear();
                        adapter.getSelected().put(position, SignAlarmActivity.inDelayLabels[position]);
                        break;
                    case "out":
                        adapter.getSelected().clear();
                        adapter.getSelected().put(position, SignAlarmActivity.outDelayLabels[position]);
                        break;
                    case "cycle":
                        // Example: with days {0, 2}, tapping row 2 removes it and leaves {0};
                        // tapping row 3 adds it and gives {0, 3}.
                        if (adapter.getSelected().get(position) != null) {
                            adapter.getSelected().remove(position);
                        } else {
                            adapter.getSelected().put(position, SignAlarmActivity.repeatDayLabels[position]);
                        }
                        break;
                }

                // Redraws the rows so the check marks follow the edited map.
                adapter.notifyDataSetChanged();
            }
        });
        dialog.setContentView(view);
        // Tapping outside closes the dialog without calling the listener, but edits already made
        // to the map stay in place.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is placed at the bottom of the screen and spans its full width.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return dialog;
    }
}
