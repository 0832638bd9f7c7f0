/*
 * Supplies list rows for a list of CalculatorInfoWrapper entries. Each row shows the entry's title
 * and overview text, plus a colour bar that cycles through three colours by position. Rows are
 * recycled through a ViewHolder stored as the row view's tag. A tap on a row's main layout reports
 * that row's position to the MyItemClicked callback given to the constructor.
 */
package com.velrabex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrabex.MyItemClicked;
import com.velrabex.R;
import com.velrabex.wrapper.CalculatorInfoWrapper;

import java.util.List;

public class FormullaAdapter extends BaseAdapter {

	List<CalculatorInfoWrapper> list;
	Context ctx;
	LayoutInflater inflater;
	MyItemClicked myItemClicked;

	public FormullaAdapter(Context c,
                           List<CalculatorInfoWrapper> calculatorList,
                           MyItemClicked myItemClicked) {
		list = calculatorList;
		ctx = c;
		this.myItemClicked = myItemClicked;
		// The inflater is fetched once here, so each getView call reuses it instead of asking the
		// context again.
		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CalculatorInfoWrapper getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item, null);

            holder.itmsTitle = (TextView) convertView
                    .findViewById(R.id.itmsTitle);
			holder.txtvwText = (TextView) convertView
					.findViewById(R.id.txtvwText);
			holder.viwbar = convertView.findViewById(R.id.viwbar);
			holder.relMain = (RelativeLayout) convertView
					.findViewById(R.id.relMain);
			// Storing the holder as the tag lets a recycled view skip the findViewById lookups on
			// later calls.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position is read back from relMain's tag in onClick, so a recycled row reports the
		// position it currently shows, not the one it was first built for.
		holder.relMain.setTag(position);
		holder.relMain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int i = (Integer) v.getTag();
				myItemClicked.onClicked(i);
			}
		});

		// The colour follows position mod 3: 1 gives orange, 2 gives skyblue and 0 gives yellow;
		// for example, position 4 gives 4 % 3 = 1, so orange.
		if (position % 3 == 1) {
			holder.viwbar.setBackgroundColor(ctx.getResources().getColor(
					R.color.oragne));
		} else if (position % 3 == 2) {
			holder.viwbar.setBackgroundColor(ctx.getResources().getColor(
					R.color.skyblue));
		} else {
			holder.viwbar.setBackgroundColor(ctx.getResources().getColor(
					R.color.yellow));
		}

		if (position > -1) {
            holder.itmsTitle.setText(list.get(position).getCalculator_title());
			holder.txtvwText.setText(list.get(position)
					.getCalculator_overview_txt());
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView txtvwText,itmsTitle;
		private RelativeLayout relMain;
		private View viwbar;
    }
}
