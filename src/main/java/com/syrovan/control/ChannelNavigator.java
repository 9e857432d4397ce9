package com.syrovan.control;

import java.util.ArrayList;
import java.util.List;

public final class ChannelNavigator
{
	/**
	 * Raw lists holding Integer node ids; the indexes point into them.
	 */
	private List allIds = new ArrayList();
	private int allIndex = 0;
	private List channelIds = new ArrayList();
	private int channelIndex = 0;
	
	/**
	 * Rebuild node and channel lists.<br>
	 * (1) All nodes, online or not, are listed.<br>
	 * (2) Only channels of online nodes are listed as channels.<br>
	 */
	public final void rebuildChannelList()
	{
		// Both indexes go back to the start because the ids they pointed at may be gone.
		this.allIndex = 0;
		this.allIds.clear();
		
		this.channelIndex = 0;
		this.channelIds.clear();
		
		// Reads the current tree, so getTree must have succeeded first.
		int count = SdkEngine.getInstance().getAllDeviceCount();
		
		for (int i = 0; i < count; i++)
		{
			// Device/Channel id
			int id = SdkEngine.getInstance().getAllDeviceAt(i);	
			allIds.add(Integer.valueOf(id));
			
			// No channel under offline device.
			if (SdkEngine.getInstance().isOnline(id))
			{
				int type = SdkEngine.getInstance().getNodeType(id);
				
				// Type 2 nodes hold their channels as children, type 1 nodes are channels themselves.
				if (2 == type)
				{
					int maxChildCount = SdkEngine.getInstance().getChildrenCount(id);
					for (int j = 0; j < maxChildCount; j++)
					{
						// Channel id
						int c = SdkEngine.getInstance().getChildAt(id, j);
						this.channelIds.add(Integer.valueOf(c));
					}
				}
				else if (1 == type)
				{
					this.channelIds.add(Integer.valueOf(id));
				}
			}
		}
	}
	
	/**
	 * Moves to the given channel, or to the parent if the channel is not listed.
	 */
	public final void seekChannel(int id, int parent)
	{
		// indexOf returns -1 when absent, and stays -1 if the parent is missing too.
		this.channelIndex = this.channelIds.indexOf(Integer.valueOf(id));
		if (-1 == this.channelIndex)
		{
			this.channelIndex = this.channelIds.indexOf(Integer.valueOf(parent));
		}
	}
	
	public final int previousChannel()
	{
		// -1 means there is no channel.
		if (this.channelIds.isEmpty())
		{
			return -1;
		}
		// A failed seek leaves -1; that wraps to the last channel as well.
		if (0 >= this.channelIndex)
		{
			// Wraps from the first channel to the last.
			this.channelIndex = this.channelIds.size() - 1;
		}
		else
		{
			this.channelIndex = this.channelIndex - 1;
		}
		
		return ((Integer) this.channelIds.get(this.channelIndex)).intValue();
	}
	
	public final int nextChannel()
	{		
		if (this.channelIds.isEmpty())
		{
			return -1;
		}
		// Wraps from the last channel to the first; with one channel this always returns it.
		if (this.channelIndex == this.channelIds.size() - 1)
		{
			this.channelIndex = 0;
		}
		else
		{
			this.channelIndex = this.channelIndex + 1;
		}
		
		return ((Integer) this.channelIds.get(this.channelIndex)).intValue();
	}
}
