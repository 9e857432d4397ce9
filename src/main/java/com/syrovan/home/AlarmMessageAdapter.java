/*
 * Binds MessageFragment.alarmItems to alarm rows and handles row taps. getView fills a new or
 * recycled row through an AlarmViewHolder tag, loads the thumbnail with the shared image loader
 * and attaches a fresh AlarmImageClickListener for that row. onItemClick marks an unread alarm
 * read, locally and through a MarkItemReadTask thread. It then picks what to play from the SDK
 * node type of the alarm's device. The alarm objects and the fragment's unread count are shared
 * with the click listener and the mark-read tasks.
 */
package com.syrovan.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.deshengzhineng.client.R;
import com.syrovan.api.HMDefines;
import com.syrovan.app.YunApplication;
import com.syrovan.control.SdkEngine;
import com.syrovan.patrol.AlarmHistory;
import com.syrovan.utility.TimeFormatter;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class AlarmMessageAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    final MessageFragment fragment;
    private final LayoutInflater inflater;
    private final ImageLoadingListener imageListener = new FadeInImageListener();

    public AlarmMessageAdapter(MessageFragment messageFragment) {
        fragment = messageFragment;
        inflater = LayoutInflater.from(fragment.getActivity());
    }

    /**
     * Starts ImagePagerActivity from the fragment with the image URL under "url" and the row
     * position under "position"; AlarmImageClickListener calls it.
     */
    static void openImagePager(AlarmMessageAdapter adapter, String url, int position) {
        Intent intent = new Intent(adapter.fragment.getActivity(), ImagePagerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("position", position);
        adapter.fragment.startActivity(intent);
    }

    @Override
    public final int getCount() {
        // Reads the live list size, so a change to alarmItems shows only after
        // notifyDataSetChanged.
        return fragment.alarmItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AlarmViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.alarm_message_item, null);
            holder = new AlarmViewHolder(fragment);
            holder.timeView = (TextView) convertView.findViewById(R.id.alarm_messgage_time);
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.alarm_messgae_image);
            holder.cameraNameView = (TextView) convertView.findViewById(R.id.alarm_cameraname);
            holder.unreadMarkView = (ImageView) convertView.findViewById(R.id.alarm_message_unread);
            holder.contentView = (TextView) convertView.findViewById(R.id.alarm_message_content);
            holder.recordView = (TextView) convertView.findViewById(R.id.alarm_message_record);
            holder.deleteButton = (Button) convertView.findViewById(R.id.alarm_message_delete);
            holder.deleteContainer = convertView.findViewById(R.id.alarm_message_delete);
            convertView.setTag(holder);
        } else {
            holder = (AlarmViewHolder) convertView.getTag();
        }
        AlarmHistory alarmHistory = (AlarmHistory) fragment.alarmItems.get(position);
        holder.contentView.setText(alarmHistory.getContent());
        holder.timeView.setText(TimeFormatter.format(alarmHistory.getTime()));
        String devicename = alarmHistory.getDeviceName();
        String camera;
        // Rows show the device name, falling back to the serial number when the name is null or
        // empty.
        if (TextUtils.isEmpty(devicename)) {
            camera = alarmHistory.getSn();
        } else {
            camera = devicename;
        }
        holder.cameraNameView.setText(camera);
        String state = alarmHistory.getState();
        // Only state "2" hides the unread mark and any other state shows it, while the click
        // handlers only change states that end in "0".
        if (state.equals("2")) {
            holder.unreadMarkView.setVisibility(View.GONE);
        } else {
            holder.unreadMarkView.setVisibility(View.VISIBLE);
        }
        holder.thumbnailView.setBackgroundResource(R.drawable.list_video_picture);
        YunApplication.imageLoader.displayImage(alarmHistory.getImageUrl(),
                holder.thumbnailView,
                fragment.imageOptions,
                imageListener);
        // A new listener is made on each bind, so a recycled thumbnail always refers to the alarm
        // and position it now shows.
        holder.thumbnailView.setOnClickListener(new AlarmImageClickListener(this, alarmHistory, position));
        return convertView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Click positions run one ahead of list indexes: position 1 opens alarmItems[0], and
        // position 0 or anything past the list size does nothing.
        int size = fragment.alarmItems.size();
        if (position > 0 && position <= size) {
            AlarmHistory alarmHistory = (AlarmHistory) fragment.alarmItems.get(position - 1);
            String state = alarmHistory.getState();
            // Same unread handling as the thumbnail tap: the local state and count change first,
            // and the SDK call follows on its own thread.
            if (state.endsWith("0")) {
                alarmHistory.setState("2");
                fragment.unreadCount--;
                notifyDataSetChanged();

                fragment.updateUnreadBadge();
                new Thread(new MarkItemReadTask(this, alarmHistory)).start();

            }
            // The rest runs for read and unread alarms alike; the SDK resolves the serial number
            // to a device id and its node type.
            int deviceId = SdkEngine.getInstance().findDeviceBySn(alarmHistory.getSn());
            int nodeType = SdkEngine.getInstance().getNodeType(deviceId);
            boolean isOnline = SdkEngine.getInstance().isOnline(deviceId);

            switch (nodeType) {
                // Node type 2 plays channel 0 of this device with its first child, and checks the
                // child's online state rather than the device's.
                case 2: {
                    int subSystem = SdkEngine.getInstance().getChildAt(deviceId, 0);
                    boolean subSystemOnline = SdkEngine.getInstance().isOnline(subSystem);
                    if (subSystemOnline) {
                        MessageFragment.playChannel(fragment, deviceId, 0, subSystem);
                    } else {
                        Toast.makeText(fragment.getActivity(), "设备不在线", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Node type 1 plays the device itself on channel 0 with child 0.
                case 1: {
                    if (isOnline) {
                        MessageFragment.playChannel(fragment, deviceId, 0, 0);
                    } else {
                        Toast.makeText(fragment.getActivity(), "设备不在线", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                // Node type 4 plays through its parent: the channel index picks both the channel
                // and the parent's child, e.g. index 3 gives playChannel(fragment, parent, 3,
                // child 3). The online check uses this node's own state.
                case 4: {
                    int parent = SdkEngine.getInstance().getParentId(deviceId);
                    HMDefines.ChannelInfo channelInfo = SdkEngine.getInstance().getChannelInfo(deviceId);
                    int chindex = channelInfo.index;
                    int subSystem = SdkEngine.getInstance().getChildAt(parent, chindex);
                    if (isOnline) {
                        MessageFragment.playChannel(fragment, parent, chindex, subSystem);
                    } else {
                        Toast.makeText(fragment.getActivity(), "设备不在线", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                // Other node types open nothing, though the read marking above has already run.
                default:
                    break;
            }
        }

    }
}
