/*
 * Search button of SelectCamera: sends the trimmed keyword to the SDK's async tree filter. An
 * empty or blank keyword sends nothing.
 */
package com.syrovan.setting;

import android.view.View;

import com.syrovan.control.SdkEngine;

final class SelectCameraAddListener implements View.OnClickListener {
    final SelectCamera activity;

    SelectCameraAddListener(SelectCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String keyword = this.activity.searchInput.getText().trim();
        if (!keyword.equals("")) {
            SdkEngine.getInstance().filterTreeAsync(keyword);
        }
    }

}
