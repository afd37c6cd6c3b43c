package com.brivotro.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.entity.Celebrity;

import java.util.List;

import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;

/**
 * Ranking list adapter: one row per user in the order the server sent them, showing the rank,
 * photo, name, dealer, title and points. The list is kept by reference, not copied.
 */
public class CelebrityRankAdapter extends BaseAdapter {
	private Context context;
	private List<Celebrity> dataCelebrities;
	private RDImageLoader imageLoader = null;

	public CelebrityRankAdapter(Context context, List<Celebrity> dataCelebrities) {
		this.context = context;
		this.dataCelebrities = dataCelebrities;
		try {
			// If the loader fails to build, imageLoader stays null and photo URLs are not loaded.
			imageLoader = new RDImageLoader(context);
		} catch (ImageLoaderInitException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return dataCelebrities.size();
	}

	@Override
	public Object getItem(int position) {
		return dataCelebrities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so ids change whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder myViewHolder = null;
		// Rows are inflated once and reused; the holder travels on the view's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_celebrity_rank, parent, false);
			myViewHolder = new MyViewHolder(convertView);
			convertView.setTag(myViewHolder);
		} else {
			myViewHolder = (MyViewHolder) convertView.getTag();
		}
		Celebrity celebrity = dataCelebrities.get(position);
		// The list comes ranked from the server, so the rank is the row's position plus one.
		myViewHolder.rankTextView.setText(String.valueOf(position + 1));
		myViewHolder.nameTextView.setText(celebrity.getUsername());
		myViewHolder.dealerTextView.setText(celebrity.getDealername());
		myViewHolder.titleTextView.setText(celebrity.getUsertitle());
		myViewHolder.integralTextView.setText(celebrity.getIntegral());
		// A user without a photo gets the default head, so a recycled row never keeps another
		// user's photo.
		if (celebrity.getPhoto() == null || "".equals(celebrity.getPhoto())) {
			myViewHolder.photoImageView.setImageResource(R.mipmap.user_default_icon);
		} else if (imageLoader != null) {
			imageLoader.DisplayImage(celebrity.getPhoto(), myViewHolder.photoImageView, false);
		}
		return convertView;
	}

	/**
	 * Looks up the row's six views once, when the row is inflated.
	 */
	class MyViewHolder {
		private ImageView photoImageView;
		private TextView rankTextView, nameTextView, dealerTextView, titleTextView, integralTextView;

		public MyViewHolder(View view) {
			rankTextView = (TextView) view.findViewById(R.id.tv_rank);
			photoImageView = (ImageView) view.findViewById(R.id.img_photo);
			nameTextView = (TextView) view.findViewById(R.id.tv_name);
			dealerTextView = (TextView) view.findViewById(R.id.tv_dealer);
			titleTextView = (TextView) view.findViewById(R.id.tv_title);
			integralTextView = (TextView) view.findViewById(R.id.tv_integral);
		}
	}

}
