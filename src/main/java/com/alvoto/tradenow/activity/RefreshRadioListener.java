/*
 * When the checked radio button changes, stores its tag, parsed as a long, in the shared
 * ThemeColors.refreshInterval and closes RefreshActivity.
 */
package com.alvoto.tradenow.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class RefreshRadioListener implements RadioGroup.OnCheckedChangeListener {
    final RefreshActivity activity;
    final RadioGroup group;

    RefreshRadioListener(RefreshActivity activity, RadioGroup group) {this.activity = activity;this.group = group;}

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio button's tag must be a numeric string, because Long.valueOf throws
        // NumberFormatException for anything else.
        com.alvoto.tradenow.util.ThemeColors.refreshInterval = Long.valueOf(((RadioButton) activity.findViewById(this.group.getCheckedRadioButtonId())).getTag().toString());
        activity.finish();
    }
}
