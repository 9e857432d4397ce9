/*
 * Shows the device tree as a two-level expandable list read from the SdkEngine singleton:
 * loadChildren turns each child of a node into a group and each grandchild into an item, sets
 * type-based icons and online counts, and hands both lists to one reused DeviceTreeAdapter.
 * onCreateView loads the root's children, copies the first device's permission bits into the
 * session, and shows the add button only with the delete right. The back key clears a non-empty
 * search box, or else pops nodeStack and reloads that level. Static helpers that take the fragment
 * play a channel, confirm a deletion, and start or stop a one-second countdown.
 */
package com.syrovan.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.deshengzhineng.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.syrovan.api.HMDefines;
import com.syrovan.client.DeviceTreeAdapter;
import com.syrovan.client.PlayActivity;
import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;
import com.syrovan.custom.AlertDialogHelper;
import com.syrovan.custom.HMInput;
import com.syrovan.custom.LoadingDialogHelper;
import com.syrovan.utility.AppSettings;
import com.syrovan.utility.BaseFragment;
import com.syrovan.utility.DeviceInfo;
import com.syrovan.utility.HMFragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class DeviceListFragment extends BaseFragment {
	// 从 list_fragment.xml 布局文件中获取显示添加设备按钮的 ImageButton
	private ImageButton addDeviceButton = null;
	// 从 list_fragment.xml 布局文件中获取搜索输入框组件
	HMInput searchInput = null;
	// 从 list_fragment.xml 布局文件中获取搜索按钮
	ImageButton searchButton = null;
	// 从 list_fragment.xml 布局文件中获取当前列表的组件 PullToRefreshList
	PullToRefreshExpandableListView listView = null;
	// 设备列表的数据绑定
	DeviceTreeAdapter adapter = null;
	// 设备列表的对话框提示框
	AlertDialogHelper confirmDialog = null;
	// 设备列表的加载对话框
	LoadingDialogHelper loadingDialog = null;
	// 树的根节点
	int treeRootId = 0;
	// 当前节点
	int currentNodeId = 0;
	// 节点栈
	final List nodeStack = new ArrayList();
	// 组节点的列表（元素为 DeviceInfo 对象）
	final List groupList = new ArrayList();
	// 内嵌子节点的列表
	final List childList = new ArrayList();
	// 会话中的网络类型
	int networkType = 1;
	// 刷新计时器
	Timer refreshTimer = new Timer();
	/**
	 * startRefreshTimer creates this task lazily, and stopRefreshTimer clears it together with
	 * refreshTimer. A cancelled java.util.Timer cannot schedule again, so both must be dropped
	 * before the next start can build new ones.
	 */
	TimerTask refreshTask = null;
	// 刷新计时器倒计时
	int refreshCountdown = 15;
	// 删除设备时查询到的设备 id
	int deleteDeviceId = 0;

	// 视图模式，列表或网格
	private final int viewMode = 0;

	// 删除设备时的被选中 item
	DeviceInfo selectedItem = null;

 	private final DeviceTreeComparator treeComparator =
        new DeviceTreeComparator(this);

	/**
	 * 播放指定通道；网络未设置、无访问权限或开启隐私时给出提示
	 * @param fragment 设备列表页面
	 * @param nodeId 设备节点ID
	 * @param channelNodeId 通道节点ID
	 * @param channel 通道号
	 * @param videoStream 码流
	 */
	static void playChannel(DeviceListFragment fragment, int nodeId, int channelNodeId, int channel, int videoStream) {
		// The checks run in a fixed order. A session network type of 0 shows the settings dialog,
		// a clear value-2 bit in getDevicePower shows the no-access toast, and a server privacy
		// flag of 1 shows the privacy toast. Only when all three pass is PlayActivity started.
		if (SdkEngine.getInstance().getSession().networkType == 0) {
			fragment.confirmDialog.showAlertDialog(fragment.getText(R.string.if_set_network).toString(),
					fragment.getText(R.string.set).toString(), fragment.getText(R.string.no).toString());
			fragment.confirmDialog.setLeftClickListener(new WirelessSettingsClickListener(fragment));
			fragment.confirmDialog.setRightClickListener(new DismissClickListener(fragment));
		} else if ((SdkEngine.getInstance().getDevicePower(nodeId) & 2) == 0) {
			Toast.makeText(fragment.getActivity(), R.string.no_right_access, Toast.LENGTH_SHORT).show();
		} else if (SdkEngine.getInstance().getServerPrivacy(nodeId) == 1) {
			Toast.makeText(fragment.getActivity(), R.string.setting_privacy_on, Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), PlayActivity.class);
			// These extra keys, including the lower-case "channelnodeId" and "video_stream", must
			// match the names PlayActivity reads, so renaming one here needs the same change
			// there.
			intent.putExtra("nodeId", nodeId);
			intent.putExtra("channelnodeId", channelNodeId);
			intent.putExtra("channel", channel);
			intent.putExtra("video_stream", videoStream);
			fragment.startActivity(intent);
		}
	}

	/**
	 * 更新相应节点的在线状态和子项数据
	 * @param node 一个设备
	 */
	private static void updateNodeStatus(final DeviceInfo node) {
		// getOnlineCount fills this one NodeCount as an out-parameter for types 2 and 3; other
		// types leave it unused.
		HMDefines.NodeCount count = new HMDefines.NodeCount();
        // Only types 1 to 4 are updated here; any other type keeps whatever createNode set.
        switch (node.nodeType) {
		// 如果是 IPC 摄像头类型
        case 1:
			// 获取当前设备是否在线
			node.online = SdkEngine.getInstance().isOnline(node.nodeId);
			// 如果设备在线
            if (node.online) {
				// 设置在线图标
				node.iconRes = R.drawable.list_camera_online;
			} else {	// 设备离线
				// 设置离线图标
                node.iconRes = R.drawable.list_camera_offline;
            }
            break;
        // Type 2 stores counts the way a folder does, but its online flag and icon come from
        // isOnline, not from onlineCount.
        case 2:
			// 获取当前设备在线数量统计
			// （count 返回参数：onlineCount 在线数目，totalCount 总数目）
            SdkEngine.getInstance().getOnlineCount(node.nodeId, count);
            node.onlineCount = count.onlineCount;
            node.totalCount = count.totalCount;
			// 获取当前设备是否在线
			node.online = SdkEngine.getInstance().isOnline(node.nodeId);
			// 如果设备在线
            if (node.online) {
				// 设置在线图标
                node.iconRes = R.drawable.list_camera_dvs_online;
            } else {	// 设备离线
				// 设置离线图标
                node.iconRes = R.drawable.list_camera_dvs_offline;
            }
            break;
		// 如果是文件夹/分组的类型
        case 3:
			// 获取当前组设备在线数量统计
			// （count 返回参数：onlineCount 在线数目，totalCount 总数目）
            SdkEngine.getInstance().getOnlineCount(node.nodeId, count);
            node.onlineCount = count.onlineCount;
            node.totalCount = count.totalCount;
			// 如果在线数量大于 0
            if (node.onlineCount > 0) {
				// 设该分组为在线
                node.online = true;
                node.iconRes = R.drawable.list_camera_folder_online;
            } else {	// 如果在线数量 <=0
				// 设该分组为离线
                node.online = false;
                node.iconRes = R.drawable.list_camera_folder_offline;
            }
            break;
		// 如果是 IPC 通道类型的设备
        case 4:
			// 获取当前设备的父级设备
            int parentId = SdkEngine.getInstance().getParentId(node.nodeId);
			// 获取父级设备是否在线
			node.online = SdkEngine.getInstance().isOnline(parentId);
			// 如果父级设备在线
            if (node.online) {
				// 设置在线图标
                node.iconRes = R.drawable.list_camera_online;
            } else {	// 如果不在线
				// 设置离线图标
                node.iconRes = R.drawable.list_camera_offline;
            }
            break;
        default:
            break;
        }
    }

	/**
	 * 同步设备权限
	 */
	public static void syncDevicePermissions() {
		// 获取所有设备的数量
        int deviceCount = SdkEngine.getInstance().getAllDeviceCount();
		// checked makes only the first device of type 1, 2 or 4 supply the rights; type-3 entries
		// are passed over without setting it.
		boolean checked = false;
		// Rights not read below stay off, so an account never keeps the previous account's rights.
		SdkEngine.getInstance().getSession().hasAlarmRight = SdkEngine.getInstance().getSession().hasRemotePlaybackRight
				= SdkEngine.getInstance().getSession().hasDeleteRight = false;

        // 遍历设备
        for (int i = 0; i < deviceCount; ++i) {
			// 获取设备 CODE
            int deviceId = SdkEngine.getInstance().getAllDeviceAt(i);

			DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.nodeId = deviceId;
            deviceInfo.nodeType = SdkEngine.getInstance().getNodeType(deviceInfo.nodeId);
            deviceInfo.nodeName = SdkEngine.getInstance().getNodeName(deviceInfo.nodeId);
            deviceInfo.deviceSn = SdkEngine.getInstance().getDeviceSn(deviceInfo.nodeId);

            // 查找到第一台设备时，获取设备权限
			if (!checked) {
                if ((deviceInfo.nodeType == 1)
                     || (deviceInfo.nodeType == 2)
                    || (deviceInfo.nodeType == 4)) {
					// 如果是 IPC 通道，获取父节点
                    int nodeId = (deviceInfo.nodeType == 4)
                            ? SdkEngine.getInstance().getParentId(deviceInfo.nodeId) : deviceInfo.nodeId;
                    // 获取节点权限
					int access = SdkEngine.getInstance().getJni().getDevicePower(nodeId);
					// 查看 第 23 个二进制位是否为 1，如果是，客流分析权限开，否者为关
                    if ((access & 0x400000) != 0) {
						SdkEngine.getInstance().getSession().hasVcaRight = true;
                    } else {
						SdkEngine.getInstance().getSession().hasVcaRight = false;
                    }
					// 查看 第 3 个二进制位是否为 1，如果是，报警权限开，否者为关
                    if ((access & 4) != 0) {
						SdkEngine.getInstance().getSession().hasAlarmRight = true;
                    } else {
						SdkEngine.getInstance().getSession().hasAlarmRight = false;
                    }
					// 查看 第 12 个二进制位是否为 1，如果是，远程回放权限开，否者为关
                    if ((access & 0x800) != 0) {
						SdkEngine.getInstance().getSession().hasRemotePlaybackRight = true;
                    } else {
						SdkEngine.getInstance().getSession().hasRemotePlaybackRight = false;
                    }
					// 查看 第 24 个二进制位是否为 1，如果是，删除权限开，否者为关
                    if ((access & 0x800000) != 0) {
						SdkEngine.getInstance().getSession().hasDeleteRight = true;
                    } else {
						SdkEngine.getInstance().getSession().hasDeleteRight = false;
                    }
					checked = true;
                }
            }
        }
    }

	/**
	 * 加载子节点
	 * @param nodeId 父节点ID
	 */
	final void loadChildren(final int nodeId) {
		// 清空组与子节点的数据列表
        groupList.clear();
        // Both lists are emptied and refilled in place; the same two List objects go to
        // adapter.setData on every load.
        childList.clear();

		// 获取父节点下的所有子节点数量
        currentNodeId = nodeId;
        // currentNodeId is set before the lists are rebuilt, so it names the level being shown
        // even when the node has no children and both lists end up empty.
        final int childCount = SdkEngine.getInstance().getChildrenCount(nodeId);

		// 为每一个子节点创建对象
        for (int i = 0; i < childCount; ++i) {
			// 获取每一个子节点
            int childId = SdkEngine.getInstance().getChildAt(nodeId, i);
			// 创建相应的 DeviceInfo 对象
            DeviceInfo info = createNode(childId);

			// 更新该子节点的在线状态和子节点数据
            updateNodeStatus(info);
			// 将该子节点作为组节点添加到节点的列表
			groupList.add(info);
        }

		// 读取排序设置（未参与后续处理）
		boolean sort = AppSettings.getInstance().sortEnabled;

        // This second pass keeps an index pairing: childList entry i holds the children of
        // groupList entry i, so both lists always have the same size.
        for (int i = 0; i < childCount; i++) {
            final int gid = ((DeviceInfo) groupList.get(i)).nodeId;
			final List itemList = new ArrayList();

            // 获取这个设备下 IPC 通道总数
            final int count = SdkEngine.getInstance().getChildrenCount(gid);

			// 遍历设备下所有通道
            for (int j = 0; j < count; j++) {
                // 获取设备的节点
                final int cid = SdkEngine.getInstance().getChildAt(gid,j);
				// 将节点值转换为 DeviceInfo 对象节点
                DeviceInfo info = createNode(cid);
				// 更新设备真实在线状态和在线通道数
                updateNodeStatus(info);
				// 将该组的子节点添加到子节点列表内
				itemList.add(info);
            }

			// 读取排序设置（组内子节点不做排序）
			boolean sortChildren = AppSettings.getInstance().sortEnabled;
			// 将该组下的所有子节点添加到子节点集合
			childList.add(itemList);
        }

		// 将组与子节点数据绑定到适配器
        // The adapter is created once and reused, so later loads only replace its data.
        if (adapter == null) {
            adapter = new DeviceTreeAdapter(getActivity());
        }
        adapter.setData(groupList, childList);

		// 获取当前显示列表
		ExpandableListView lv = listView.getRefreshableView();
		// Indicators and dividers are cleared on every load. Each load also rebinds the adapter
		// and attaches three new listeners, each holding this fragment.
		lv.setGroupIndicator(null);
		lv.setDivider(null);

		// 隐藏子节点的折叠图标
		lv.setChildIndicator(null);
		// 设置子 item 之间的分隔线为空
		lv.setChildDivider(null);

		// 设置该列表的数据适配器
		lv.setAdapter(adapter);

		// 分组点击事件
		lv.setOnGroupClickListener(new GroupClickListener(this));

		// 长按事件
		lv.setOnItemLongClickListener(new DeviceLongClickListener(this));

		// 点击子节点的事件
		lv.setOnChildClickListener(new DeviceChildClickListener(this));

		// 通知刷新在线状态
		progressUpdater.handler.sendEmptyMessage(1009);

	}

	/**
	 * 启动每秒一次的刷新计时器，并重置倒计时
	 * @param fragment 设备列表页面
	 */
	static void startRefreshTimer(DeviceListFragment fragment) {
		// Because stopRefreshTimer nulls both fields, these null checks let a restart create a new
		// Timer and a new CountdownTask.
		if (fragment.refreshTimer == null) {
			fragment.refreshTimer = new Timer();
		}
		if (fragment.refreshTask == null) {
			fragment.refreshTask = new CountdownTask(fragment);
		}
		// The task first runs after 1000 ms and then every 1000 ms. A TimerTask may be scheduled
		// only once, so a second start without stopRefreshTimer in between throws
		// IllegalStateException.
		fragment.refreshTimer.schedule(fragment.refreshTask, 1000L, 1000L);
		// refreshCountdown is reset to 15 on every start, after scheduling and before the first
		// tick fires a second later.
		fragment.refreshCountdown = 15;
	}

	/**
	 * 将一个节点值创建为一个 DeviceInfo 类型
	 * @param nodeId 节点ID
	 * @return 创建的 DeviceInfo 对象
	 */
	private static DeviceInfo createNode(final int nodeId) {
		// createNode reads only the id, type and name, plus the SN for types 1 and 2. Every known
		// type starts offline with zero counts until updateNodeStatus fills in the live values.
		DeviceInfo childNode = new DeviceInfo();
        childNode.nodeId = nodeId;
        childNode.nodeType = SdkEngine.getInstance().getNodeType(childNode.nodeId);
        childNode.nodeName = SdkEngine.getInstance().getNodeName(childNode.nodeId);

		// 根据节点类型，初始化相应的 DeviceInfo 属性
		switch (childNode.nodeType) {
        case 1:
            childNode.deviceSn = SdkEngine.getInstance().getDeviceSn(childNode.nodeId);
			childNode.online = false;
			childNode.totalCount = 0;
			childNode.onlineCount = 0;
			childNode.iconRes = R.drawable.list_camera_offline;
            break;
        case 2:
            childNode.deviceSn = SdkEngine.getInstance().getDeviceSn(childNode.nodeId);
			childNode.totalCount = 0;
			childNode.onlineCount = 0;
			childNode.online = false;
			childNode.iconRes = R.drawable.list_camera_dvs_offline;
            break;
        case 3:
            childNode.deviceSn = "";
			childNode.totalCount = 0;
			childNode.onlineCount = 0;
			childNode.online = false;
			childNode.iconRes = R.drawable.list_camera_folder_offline;
            break;
        case 4:
            childNode.deviceSn = "";
			childNode.online = false;
			childNode.totalCount = 0;
			childNode.onlineCount = 0;
			childNode.iconRes = R.drawable.list_camera_offline;
            break;
        // Unknown types get no SN, icon or counts here.
        default:
            break;
        }

		return childNode;
    }

	/**
	 * 停止刷新计时器
	 * @param fragment 设备列表页面
	 */
	static void stopRefreshTimer(DeviceListFragment fragment) {
		if (fragment.refreshTimer != null) {
			// cancel() stops future runs; nulling the fields is what lets startRefreshTimer build
			// fresh objects.
			fragment.refreshTimer.cancel();
			fragment.refreshTimer = null;
		}
		if (fragment.refreshTask != null) {
			fragment.refreshTask = null;
		}
	}

	/**
	 * 弹出删除选中设备的确认框
	 * @param fragment 设备列表页面
	 */
	static void confirmDeleteDevice(DeviceListFragment fragment) {
		// deleteDeviceId is read before the dialog opens; selectedItem must be set beforehand.
		fragment.deleteDeviceId = SdkEngine.getInstance().getDeviceId(fragment.selectedItem.nodeId);
		// Only the left button gets a listener here (DeleteDeviceClickListener); unlike
		// playChannel, no right-button listener is set.
		fragment.confirmDialog.showDeleteDialog(fragment.getString(R.string.if_delete_device), fragment.getString(R.string.yes));
		fragment.confirmDialog.setLeftClickListener(new DeleteDeviceClickListener(fragment));
	}

	/**
	 * 创建处理设备消息与刷新消息的 handler
	 */
    @Override
    public final void setHandlers() {
        // loadChildren sends message 1009 through progressUpdater.handler, so these handlers must
        // be installed before the first load in onCreateView.
        handlers.handler = new DeviceMessageHandler(this);
        progressUpdater.handler = new RefreshMessageHandler(this);
    }

	/**
	 * Returns true when the back key was consumed, either by clearing the search text or by going
	 * up one tree level; otherwise returns false.
	 */
	public final boolean onBackKey(final int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 如果搜索框不为空则清空
			if (searchInput.clearIfNotEmpty()) {
				return true;
			}
			// Example: with nodeStack [7, 12], back removes 12 and reloads the children of node
			// 12, leaving [7]. With an empty stack the key is not consumed.
			if (nodeStack.size() > 0) { // 如果存在于节点中
				// 获取子节点的堆栈
				int sindex = nodeStack.size() - 1;
				// nodeStack is a raw List, so its entries must be Integer for this cast to work.
				int parentId = (Integer) nodeStack.get(sindex);
				nodeStack.remove(sindex);
				// 获取父节点下的所有子设备
				loadChildren(parentId);
				return true;
			}
		}
		return false;
	}

	/**
	 * 创建当前组件，通过 inflater 加载 list_fragment.xml 文件创建视口
	 * @param inflater 视口渲染工具
	 * @param container 视口根节点
	 * @param savedInstanceState 页面状态数据
	 * @return 当前布局文件视图
	 */
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
								   final Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's host adds the returned view itself.
		View view = inflater.inflate(R.layout.list_fragment, container, false);

		// 从 list_fragment.xml 布局文件中绑定显示添加设备按钮的 ImageButton
		addDeviceButton = (ImageButton) view.findViewById(R.id.adddevice);

		// 从 list_fragment.xml 布局文件中绑定搜索输入框组件
		searchInput = (HMInput) view.findViewById(R.id.keyvalue);

		// 从 list_fragment.xml 布局文件中绑定搜索按钮
		searchButton = (ImageButton) view.findViewById(R.id.find);

		// 绑定搜索输入框的监听器
		searchInput.setClearListener(new DelegateClickListener(this));

		// 从 list_fragment.xml 布局文件中绑定当前列表的组件 PullToRefreshList
		listView = (PullToRefreshExpandableListView) view.findViewById(R.id.list);

		// 设置 searchInput 组件长度
		searchInput.setFullWidth();
		// 为 ib_lan 按钮绑定点击打开局域网设备列表事件
		view.findViewById(R.id.ib_lan).setOnClickListener(new LanListOpenListener(this));

		// 创建提示对话框
		confirmDialog = new AlertDialogHelper(getActivity());

		// 创建加载对话框
		loadingDialog = new LoadingDialogHelper((HMFragmentActivity) getActivity());

		// 获取树节点
		treeRootId = SdkEngine.getInstance().getRoot();

		// 如果获取的树节点为 0，即根节点不存在
		if (treeRootId == 0) {
			// With a root id of 0, nothing is loaded: the adapter stays null, permissions are not
			// read, and the add button keeps its layout visibility. The listeners below are still
			// attached.
			Log.e("see1000", "No tree data found, exit.");
		} else {
			// 获取根节点下的所有子节点
			loadChildren(treeRootId);
			// Permissions are read after the list load and before the add button check, so that
			// check sees this account's hasDeleteRight.
			syncDevicePermissions();
			// 更新当前网络状态
			AppUtils.updateNetworkType(getActivity());
			// 读取会话中的网络类型
			networkType = SdkEngine.getInstance().getSession().networkType;
			// 如果设备没有 D 操作权限
			if (!SdkEngine.getInstance().getSession().hasDeleteRight) {
				// 隐藏设备添加按钮
				addDeviceButton.setVisibility(View.GONE);
			} else {
				addDeviceButton.setVisibility(View.VISIBLE);
			}
			// 如果当前父 Activity 不为空
			if (getActivity() != null) {
				// 通知主界面开始更新
				((MainActivity) getActivity()).startUnreadAlarmCheck();
			}
		}

		// 设备列表下拉刷新监听
		listView.setOnRefreshListener(new ListRefreshListener(this));
		// 设备列表的另一个监听器
		listView.setOnLastItemVisibleListener(new NoMoreDataListener(this));

		// 搜索按钮点击
		searchButton.setOnClickListener(new ClearDevicesClickListener(this));

		// 设备添加点击方法
		addDeviceButton.setOnClickListener(new BindDeviceClickListener(this));

		return view;
	}

	/**
	 * 页面恢复时，如会话标记需要刷新则进行处理
	 */
	@Override
	public final void onResume() {
		super.onResume();
		final SdkEngine engine = SdkEngine.getInstance();
		// The flag is cleared before the device list is reloaded, so one request is handled only
		// once.
		if (engine.getSession().deviceListChanged) {
			engine.getSession().deviceListChanged = false;
			// The reload starts asynchronously; this method neither waits for nor applies its
			// result.
			engine.getDeviceListAsync();
		}
	}
}
