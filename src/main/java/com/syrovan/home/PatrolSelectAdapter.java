/*
 * Shows the shared static patrol item list as selectable tiles. In edit mode a tap flips the
 * item's selected flag. Every refresh recomputes whether all items are selected and sets the
 * select-all button's label before redrawing.
 */
package com.syrovan.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.patrol.PatrolType;

final class PatrolSelectAdapter extends BaseAdapter implements AdapterView.OnItemClickListener
{
	final PatrolFragment fragment;

	PatrolSelectAdapter(final PatrolFragment patrolFragment)
	{
		fragment = patrolFragment;
	}

	@Override
	public final int getCount()
	{
		return PatrolFragment.patrolItems.size();
	}

	@Override
	public final Object getItem(final int position)
	{
		return position;
	}

	@Override
	public final long getItemId(final int position)
	{
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = View.inflate(fragment.getActivity(), R.layout.item_patrol,null);
			PatrolSelectViewHolder holder = new PatrolSelectViewHolder(this);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		}

		PatrolSelectViewHolder h = (PatrolSelectViewHolder)convertView.getTag();
		PatrolType type = PatrolFragment.patrolItems.get(position);
		h.nameView.setText(type.name);
		// Selected items get the pressed background and all others the normal one.
		if (type.selected)
		{
			h.nameView.setBackgroundResource(R.drawable.inspect_record_options_press);
		}
		else
		{
			h.nameView.setBackgroundResource(R.drawable.inspect_record_options_nor);
		}

		return convertView;
	}

	@Override
	public final void notifyDataSetChanged()
	{
		// This starts true, so an empty list counts as all selected and gets the "取消" label.
		boolean allSelected = true;
		for (PatrolType item : PatrolFragment.patrolItems)
		{
			if (!item.selected)
			{
				allSelected = false;
			}
		}
		if (allSelected)
		{
			fragment.selectAllButton.setText("取消");
		}
		else
		{
			fragment.selectAllButton.setText("全选");
		}
		super.notifyDataSetChanged();
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id)
	{
		// Taps while the edit bar is not visible change nothing.
		if (fragment.editBar.getVisibility() == View.VISIBLE)
		{
			PatrolFragment.patrolItems.get(position).selected = !PatrolFragment.patrolItems.get(position).selected;
			notifyDataSetChanged();
		}
	}
}
