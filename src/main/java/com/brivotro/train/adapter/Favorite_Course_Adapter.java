/*
 * Lists a user's saved favourites and lets the user open or delete each one. Rows show a title, a
 * release date built from addtime, like and click counts, and a picture. A tap fetches the item's
 * detail by storenoteid, with the list type picked by code, and opens KcWebActivity for courses or
 * CommonWebActivity for news. A long press asks for confirmation, then posts the delete for the
 * item's id and drops the row from the list at once, without waiting for the server.
 */
package com.brivotro.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rd.networkkit.RDHttpClient;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;
import rd.uikit.ios.dialog.RDAlertDialog;
import com.brivotro.train.R;
import com.brivotro.train.activity.CommonWebActivity;
import com.brivotro.train.activity.KcWebActivity;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.util.Util;
import com.brivotro.train.vo.FavoriteItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Favorite_Course_Adapter extends BaseAdapter{
	
	private Context context=null;
	private List<FavoriteItem> fiList=null;
	private RDImageLoader imageLoader=null ;
	/**
	 * A value of 1 makes taps open course detail and 2 opens news detail; any other value makes a
	 * tap do nothing.
	 */
	private int code=0;
	
	public Favorite_Course_Adapter(Context context, List<FavoriteItem> fiList, int code){
		this.context=context;
		this.fiList=fiList;
		this.code=code;
		try {
			this.imageLoader=new RDImageLoader(this.context);
		} catch (ImageLoaderInitException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return fiList.size();
	}

	@Override
	public Object getItem(int position) {
		return fiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}
	
	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder=null;
		if(view==null){
			viewHolder=new ViewHolder();
			view=LayoutInflater.from(context).inflate(R.layout.adapter_favorite_course, null);
			viewHolder.title=(TextView) view.findViewById(R.id.title);//标题
			viewHolder.releasetime=(TextView) view.findViewById(R.id.releasetime);//发布时间
			viewHolder.greenum=(View) view.findViewById(R.id.greenum);//点赞
			viewHolder.clicknum=(View) view.findViewById(R.id.clicknum);//点击
			viewHolder.img=(ImageView) view.findViewById(R.id.img);
			viewHolder.linearLayout=(LinearLayout) view.findViewById(R.id.item);//点击跳转详细页面
			viewHolder.slidTextView=(TextView) view.findViewById(R.id.tv_sliding_delete);
			view.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) view.getTag();
		}
		viewHolder.title.setText(fiList.get(i).getTitle());
		// addtime is turned into yyyy-MM-dd text, then cut by index: 0–4 year, 5–7 month, 8–10
		// day. The day is parsed so a leading zero drops, e.g. 07 shows as 7. The label reads
		// month (from Util.MounthEng), space, day, dot, year.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		String time=sdf.format(new Date(fiList.get(i).getAddtime()));
		String mon=Util.MounthEng(time.substring(5, 7));
		String dayString=time.substring(8, 10);
		int day=Integer.parseInt(dayString);
		String year=time.substring(0, 4);
		viewHolder.releasetime.setText(mon+" "+day+"."+year);
		// The count TextViews sit inside the greenum and clicknum views and are looked up on every
		// bind rather than cached in the holder.
		TextView tv_greenum=(TextView) viewHolder.greenum.findViewById(R.id.tv_greenum);
		tv_greenum.setText(fiList.get(i).getGreenum()+"");
		TextView tv_clicknum=(TextView) viewHolder.clicknum.findViewById(R.id.tv_clicknum);
		tv_clicknum.setText(fiList.get(i).getClicknum()+"");
		imageLoader.DisplayImage(fiList.get(i).getPic(), viewHolder.img, false);
		// code is checked at tap time, and storenoteid, not id, identifies the item whose detail
		// is fetched.
		viewHolder.linearLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(code==1){ //培训课程
					getCLickNum(fiList.get(i).getStorenoteid(), "coursepublish");
				}else if(code==2){//行业热点
					getCLick(fiList.get(i).getStorenoteid(), "news");
				}
			} });
		viewHolder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
					new RDAlertDialog(context).builder()
					.setTitle("是否删除")
					.setPositiveButton("是", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The server call and the local removal are independent, so the row
							// goes at once even if the delete later fails. i is the bind-time
							// position, and notifyDataSetChanged rebinds the rows so later
							// listeners get fresh positions. fiList is the caller's list, so the
							// caller sees the removal too.
							deleteData(fiList.get(i).getId());
							fiList.remove(i);
							notifyDataSetChanged();
						}
					}).setNegativeButton("否", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					}).show();
				// Returning true consumes the long press, so the tap listener does not also fire.
				return true;
			}
		});
		return view;
	}

	/**
	 * Static, so holders keep no reference to the adapter; getView fills the fields.
	 */
	private static class ViewHolder{
		TextView title=null;//标题
		TextView releasetime=null;//发布时间
		View greenum=null;
		View clicknum=null;//点击
		ImageView img=null;//图片
		LinearLayout linearLayout=null;//点击跳转详细页面
		TextView slidTextView=null;
	}

	/**
	 * 删除我的收藏数据
	 * @param id
	 */
	private void deleteData(int id) {
		// Posts id to collectiondelete.do; every outcome is only logged.
		RDRequestParams params=new RDRequestParams();
		params.put("id", id+"");
		RDHttpClient.POST(context, MUrl.url("collectiondelete.do"), params, new RDJsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, JSONObject response){
			   Log.e("HttpClient", response.toString());   
			};
			
			@Override
			public void onFailure(Throwable error, String content){
				Log.e("HttpClient", "onFailure");
			};
			@Override
			public void onFinish() {
				Log.e("HttpClient", "onFinish");
			}
		});
	}
	/*
	 * 获取课程详情并跳转到课程页面
	 */
	private void getCLickNum(int urlid,String type) {
		// Asks getDetailBeant.do for one item's detail, then opens KcWebActivity with six extras
		// read from detailbean. org.json returns the text null for a JSON null, so a null like
		// count becomes 0 and other null fields become empty text; id is passed as read. A missing
		// key throws JSONException, which is printed and stops the navigation.
		RDRequestParams params=new RDRequestParams();
		params.put("listid",urlid+"");
		params.put("listtype",type);//coursepublish 培训课程 news 行业热点
		RDHttpClient.POST(context, MUrl.url("getDetailBeant.do"), params, new RDJsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, JSONObject response){
				try {
					String likeCount=response.getJSONObject("detailbean").getString("greenum");
					if(likeCount.equals("null")){
						likeCount="0";
					}
					String titleName=response.getJSONObject("detailbean").getString("bigsubject");// 标题
					if("null".equals(titleName)){
						titleName="";
					}
					String id=response.getJSONObject("detailbean").getString("id");
					String testpaperid=response.getJSONObject("detailbean").getString("testpaperid");// 试卷id
					if("null".equals(testpaperid)){
						testpaperid="";
					}
					String score=response.getJSONObject("detailbean").getString("gradescore");// 等级分数
					if("null".equals(score)){
						score="";
					}
					String lessontype=response.getJSONObject("detailbean").getString("lessontype");// 类型
					if("null".equals(lessontype)){
						lessontype="";
					}
					Intent intent=new Intent(context,KcWebActivity.class);
					intent.putExtra("score", score);
					intent.putExtra("id", id);
					intent.putExtra("titleName", titleName);
					intent.putExtra("greenum", likeCount);
					intent.putExtra("testpaperid", testpaperid);
					intent.putExtra("lessontype", lessontype);
					context.startActivity(intent);
		        } catch (JSONException e) {
		            e.printStackTrace();
		        }
			};
			
			// A failed request is ignored, so the tap has no visible effect.
			@Override
			public void onFailure(Throwable error, String content){
			};
			@Override
			public void onFinish() {
			}
		});
	
		
	}
	/*
	 * 获取资讯详情并跳转到资讯页面
	 */
	private void getCLick(int urlid,String type) {
		// Same request as getCLickNum, but it reads only the like count, title and id, and opens
		// CommonWebActivity with type zx. Null fields and failures are handled the same way.
		RDRequestParams params=new RDRequestParams();
		params.put("listid",urlid+"");
		params.put("listtype",type);//coursepublish 培训课程 news 行业热点
		RDHttpClient.POST(context, MUrl.url("getDetailBeant.do"), params, new RDJsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, JSONObject response){
				try {
					String likeCount=response.getJSONObject("detailbean").getString("greenum");
					if(likeCount.equals("null")){
						likeCount="0";
					}
					String titleName=response.getJSONObject("detailbean").getString("bigsubject");// 标题
					if("null".equals(titleName)){
						titleName="";
					}
					String id=response.getJSONObject("detailbean").getString("id");
					Intent intent=new Intent(context,CommonWebActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("type", "zx");
					intent.putExtra("titleName", titleName);
					intent.putExtra("greenum", likeCount);
					context.startActivity(intent);
		        } catch (JSONException e) {
		            e.printStackTrace();
		        }
			};
			
			@Override
			public void onFailure(Throwable error, String content){
			};
			@Override
			public void onFinish() {
			}
		});
	
		
	}
}
