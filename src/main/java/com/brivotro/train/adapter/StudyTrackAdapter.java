/*
 * Shows a study history in which each StudyTrack row is either an online test or a study item, and
 * rows alternate between a left and a right layout by position. A test row shows a fixed label,
 * the paper name and the score, and hides the points icon and amount. Any other row shows subject,
 * title, picture and grade score, plus a progress percentage computed from video time or page
 * count. The row count comes from the list passed to the constructor.
 */
package com.brivotro.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.RDCalculateTimeDifference;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;
import com.brivotro.train.R;
import com.brivotro.train.requester.URL;
import com.brivotro.train.vo.StudyTrack;

import java.text.DecimalFormat;
import java.util.List;

public class StudyTrackAdapter extends BaseAdapter{
	private Context context ;
	private List<StudyTrack> studyData;
	private List<StudyTrack> testData;
	private RDImageLoader imageLoader;
	public StudyTrackAdapter(Context context, List<StudyTrack> studyData){
		this.context = context;
		this.studyData = studyData;
		// If the image loader cannot be created, the exception is only printed and the field stays
		// null.
		try {
			imageLoader = new RDImageLoader(context);
		} catch (ImageLoaderInitException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public int getCount() {
		return studyData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated on every call and convertView is not reused, because the layout
		// depends on parity: odd positions (1, 3, ...) use the right layout and even ones the
		// left.
		if(position%2==1){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_studytrack_right, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_studytrack_left, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		holder.datetTextView.setText(RDCalculateTimeDifference.FormatDate(studyData.get(position).getAddtime()+""));
		double title = 0.0;
		// getType must be non-null here; "test" selects the test branch and any other value
		// selects the study branch.
		if(studyData.get(position).getType().equals("test")){
			holder.typetTextView.setText("在线测试");
			holder.contentTextView.setText(studyData.get(position).getPapername());
			// The test branch hides the points icon and amount, and the study branch makes them
			// visible again.
			holder.jifen_img.setVisibility(View.GONE);
			holder.moneyTextView.setVisibility(View.GONE);
			holder.scoreTextView.setText(studyData.get(position).getScorenum()+"分");
			
			holder.img_pic.setImageResource(R.drawable.onlinetest);
			
		}else{
			holder.typetTextView.setText(studyData.get(position).getBigsubject());
			holder.contentTextView.setText(studyData.get(position).getTitle());
			// If pic is empty, img_pic keeps the image from the layout. The picture path is
			// appended to the server address.
			if(!"".equals(studyData.get(position).getPic())){
				imageLoader.DisplayImage(URL.getServer() + studyData.get(position).getPic(), holder.img_pic,false);
			}
			
			holder.jifen_img.setVisibility(View.VISIBLE);
			holder.moneyTextView.setVisibility(View.VISIBLE);
			holder.moneyTextView.setText(studyData.get(position).getGradescore()+"");
			
			// Video progress is videotime divided by allvideotime as a percentage, computed only
			// when both strings are non-empty, neither is "null" and the total is not "0"; for
			// example, 30 of 120 gives 25.0.
			if(!studyData.get(position).getAllvideotime().equals("0") && !studyData.get(position).getAllvideotime().equals("") 
					&& !studyData.get(position).getVideotime().equals("") && !"null".equals(studyData.get(position).getVideotime()) && !"null".equals(studyData.get(position).getAllvideotime())){
				title = (Double.parseDouble(studyData.get(position).getVideotime())/Double.parseDouble(studyData.get(position).getAllvideotime()))*100;
			}
			// Page progress, when both counts are non-zero, overrides the video value; for
			// example, page 3 of 4 gives 75.0. If neither condition holds, title stays 0.0.
			if(studyData.get(position).getPagenum() != 0 && studyData.get(position).getAllpagenum() != 0){
				title = ((float) studyData.get(position).getPagenum()/studyData.get(position).getAllpagenum())*100 ;
			}
			// The "0.0" pattern keeps one decimal place, so 25 shows as "25.0%" and 33.333 as
			// "33.3%".
			DecimalFormat df = new DecimalFormat("0.0");
			String d1 = df.format(title);
			holder.scoreTextView.setText(d1+"%");
		}
		
		return convertView;
	}
	class ViewHolder {
		private TextView scoreTextView;
		private TextView datetTextView;
		private TextView typetTextView;
		private TextView contentTextView;
		private TextView moneyTextView;
		private ImageView img_pic;
		private ImageView jifen_img;
		public ViewHolder(View view){
			scoreTextView = (TextView) view.findViewById(R.id.tv_percent);
			datetTextView = (TextView) view.findViewById(R.id.tv_date);
			typetTextView = (TextView) view.findViewById(R.id.tv_type);
			contentTextView = (TextView) view.findViewById(R.id.tv_content);
			moneyTextView = (TextView) view.findViewById(R.id.tv_money);
			img_pic = (ImageView) view.findViewById(R.id.img_pic);
			jifen_img = (ImageView) view.findViewById(R.id.imageView1);
		}
	}
}
