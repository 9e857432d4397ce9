/*
 * Handler that reacts to numbered messages for the device list fragment, mostly by chaining the
 * next SDK step or by ending a pull-to-refresh. Some codes reload the children of treeRootId or
 * call sortTreeAsync. Others call onRefreshComplete followed by stopRefreshTimer. The pairs
 * 202/102 and 208/108 each run the same uninit or disconnect call. Unlisted codes are ignored.
 */
package com.syrovan.home;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syrovan.control.SdkEngine;
import com.syrovan.control.TaskExecutor;

final class DeviceMessageHandler extends Handler {
	final DeviceListFragment fragment;

	DeviceMessageHandler(DeviceListFragment devicelistfragment) {
		// The no-argument Handler constructor binds to the looper of the thread that creates this
		// object, so that thread must have one.
		super();
		fragment = devicelistfragment;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 142: 
			fragment.loadChildren(fragment.treeRootId);
			break;

		// The tree sort is requested and the refresh is ended in the same step.
		case 205: 
			SdkEngine.getInstance().sortTreeAsync();
			fragment.listView.onRefreshComplete();
			DeviceListFragment.stopRefreshTimer(fragment);
			break;

		case 241: 
			fragment.listView.onRefreshComplete();
			DeviceListFragment.stopRefreshTimer(fragment);
			break;

		case 202: 
			SdkEngine.getInstance().uninitSdkAsync();
			break;

		case 208: 
			SdkEngine.getInstance().disconnectServerAsync();
			break;

		case 203: 
			fragment.listView.onRefreshComplete();
			DeviceListFragment.stopRefreshTimer(fragment);
			break;

		case 105: 
			SdkEngine.getInstance().sortTreeAsync();
			break;

		case 12: 
			// The returned instance is discarded, and shutdown is invoked statically.
			TaskExecutor.getInstance();
			TaskExecutor.shutdown();
			break;

		case 108: 
			SdkEngine.getInstance().disconnectServerAsync();
			break;

		case 102: 
			SdkEngine.getInstance().uninitSdkAsync();
			break;

		case 103: 
			// A nonzero useTransferService fetches transfer info instead of sorting the tree.
			if (SdkEngine.getInstance().getSession().userInfo.useTransferService != 0)
				SdkEngine.getInstance().getTransferInfoAsync();
			else
				SdkEngine.getInstance().sortTreeAsync();
			break;

		case 141: 
			fragment.loadChildren(fragment.treeRootId);
			fragment.listView.onRefreshComplete();
			DeviceListFragment.stopRefreshTimer(fragment);
			break;

		case 239: 
			fragment.loadingDialog.hide();
			Toast.makeText(fragment.getActivity(), "\u5220\u9664\u5931\u8D25,\u4F60\u53EF\u80FD\u6CA1\u6709\u5220\u9664\u6743\u9650", Toast.LENGTH_SHORT).show();
			break;

		// Success hides the loading dialog, shows a toast and requests the device list again, so
		// the removed item drops out.
		case 139: 
			fragment.loadingDialog.hide();
			Toast.makeText(fragment.getActivity(), "\u5220\u9664\u6210\u529F", Toast.LENGTH_SHORT).show();
			SdkEngine.getInstance().getDeviceListAsync();
			break;
		}
	}
}
