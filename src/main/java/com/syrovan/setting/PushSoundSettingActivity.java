/*
 * Shows the list of push sounds to choose from. PushSoundListAdapter both fills the list and
 * handles item clicks. The resources and package name are kept in package-visible fields.
 */
package com.syrovan.setting;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ListView;

import com.deshengzhineng.client.R;
import com.syrovan.utility.HMActivity;

public class PushSoundSettingActivity extends HMActivity {

    ListView soundList;
    private PushSoundListAdapter adapter;
    Resources resources = null;
    String packageName = null;

    /**
     * 初始化消息处理器
     */
    @Override
    public void setHandlers() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView runs before super.onCreate here, so the layout is already in place when
        // the base class onCreate runs.
        setContentView(R.layout.push_music_setting_activity);
        super.onCreate(savedInstanceState);

        resources = getResources();
        packageName = getPackageName();

        soundList = (ListView) findViewById(R.id.lv_push_sound);
        adapter = new PushSoundListAdapter(this);
        // One object is both the click listener and the data source, so the list and the selection
        // are handled in the same place.
        soundList.setOnItemClickListener(adapter);
        soundList.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
