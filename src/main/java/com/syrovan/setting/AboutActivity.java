package com.syrovan.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.control.SdkEngine;
import com.syrovan.custom.HMTitle;
import com.syrovan.utility.HMActivity;

public class AboutActivity extends HMActivity {
    private HMTitle title = null;
    private ImageButton phoneButton = null;
    String phoneNumber = null;
    private TextView copyrightView = null;
    private String copyright = null;

    /**
     * 初始化消息处理器
     */
    @Override
    public void setHandlers() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        phoneButton = (ImageButton) this.findViewById(R.id.setting_about_phone);

        copyrightView = (TextView) this.findViewById(R.id.setting_about_copyright_oem);
        phoneNumber = SdkEngine.getInstance().getSession().oemTel;
        copyright = SdkEngine.getInstance().getSession().oemCopyright;
        // The literal "null" is checked as well, so a value stored as that text also falls back to
        // the default number.
        if (phoneNumber == null || "null".equals(phoneNumber) || "".equals(phoneNumber)) {
            phoneNumber = "4000000000";
        } else if ("invisible".equals(phoneNumber)) {
            // INVISIBLE keeps the button's space in the layout. The click listener below is still
            // attached.
            phoneButton.setVisibility(View.INVISIBLE);
        }
        phoneButton.setOnClickListener(new AboutPhoneClickListener(this));
        if (copyright == null || "null".equals(copyright) || "".equals(copyright)) {
            copyrightView.setText(R.string.copyright_default);
        } else if ("invisible".equals(copyright)) {
            ((View) copyrightView.getParent()).setVisibility(View.INVISIBLE);
        } else {
            copyrightView.setText(copyright);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
