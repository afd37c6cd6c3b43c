/*
 * Binds one VideoModel into a feed item that plays its video. Glide loads the cover into an
 * ImageView made in code and the avatar into the round image. Text views get the title, the
 * counters, the user name and the getDealername text. The DouyinVideoPlayer is configured through
 * a GSYVideoOptionBuilder that is reused across binds. Only the two-argument constructor looks up
 * the views and creates the cover and the builder, and onBind relies on them. Each button click
 * goes to onOprataionListener on the adapter given through setRecyclerBaseAdapter, so that adapter
 * must be set before the first click.
 */
package com.brivotro.train.douyin.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brivotro.train.R;
import com.brivotro.train.douyin.DouyinVideoPlayer;
import com.brivotro.train.douyin.RecyclerNormalAdapter;
import com.brivotro.train.douyin.VideoModel;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class RecyclerItemNormalHolder extends RecyclerView.ViewHolder {

    /**
     * Play tag handed to the player builder, shared by every holder of this class.
     */
    public static final String TAG = "RecyclerView2List";

    protected Context context = null;

    /**
     * Player view from the item layout; build(...) in onBind applies the builder's settings to it.
     */
    private DouyinVideoPlayer gsyVideoPlayer;

    /**
     * Created once per holder and reused; each onBind sets the same options again before calling
     * build.
     */
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;

    /**
     * Cover image that never belongs to the item layout; it is passed to the player as its
     * thumbnail view.
     */
    private ImageView imageView;

    public TextView titleText;
    public TextView zanButton;
    public TextView commentButton;
    public TextView shareButton;
    public Button markButton;
    CircleImageView photoImageView;
    public TextView name;
    public TextView jingxiaoshang;

    /**
     * Leaves every view field, the cover and the builder null, so onBind cannot run on a holder
     * made this way.
     */
    public RecyclerItemNormalHolder(View v) {
        super(v);
    }

    /**
     * Read by every click listener without a null check on the adapter itself.
     */
    RecyclerNormalAdapter recyclerBaseAdapter;

    public RecyclerNormalAdapter getRecyclerBaseAdapter() {
        return recyclerBaseAdapter;
    }

    public void setRecyclerBaseAdapter(RecyclerNormalAdapter recyclerBaseAdapter) {
        this.recyclerBaseAdapter = recyclerBaseAdapter;
    }

    /**
     * Model from the most recent onBind call.
     */
    public VideoModel videoModel;

    public RecyclerItemNormalHolder(Context context, View v) {
        super(v);
        this.context = context;
        gsyVideoPlayer = (DouyinVideoPlayer) v.findViewById(R.id.video_view);

        titleText = (TextView) v.findViewById(R.id.titleText);
        zanButton = (TextView) v.findViewById(R.id.zanButton);
        commentButton = (TextView) v.findViewById(R.id.commentButton);
        shareButton = (TextView) v.findViewById(R.id.shareButton);
        markButton = (Button) v.findViewById(R.id.markButton);

        photoImageView = (CircleImageView) v.findViewById(R.id.photoImageView);
        name = (TextView) v.findViewById(R.id.name);
        jingxiaoshang = (TextView) v.findViewById(R.id.jingxiaoshang);

        imageView = new ImageView(context);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
    }

    public void onBind(final int position, final VideoModel videoModel) {
        this.videoModel = videoModel;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);


        RequestOptions options = new RequestOptions().
                diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // One options object serves both the cover and the avatar: decoded resources are cached on
        // disk, images are center-cropped, and test_def shows while loading and when loading
        // fails.
        options.centerCrop().placeholder(R.mipmap.test_def).error(R.mipmap.test_def);
                Glide.with(context).load(videoModel.getPicPath())
                .apply(options)
                .into(imageView);


        // The same ImageView is reused on every bind, so it is detached from the player that held
        // it before; Android throws when a view that already has a parent is added to another.
        if(imageView.getParent()!=null){
            ((ViewGroup)imageView.getParent()).removeView(imageView);
        }

        Glide.with(context).load(videoModel.getPhoto())
                .apply(options)
                .into(photoImageView);

        String url = videoModel.getFilePath();
        // Shadows the name field, which is why the user name line below writes through this.name.
        String name = videoModel.getName();

        titleText.setText(name);
        // Appending "" makes a String, so setText shows the value itself instead of treating a
        // number as a resource id.
        commentButton.setText(videoModel.getAllComment() + "");
        zanButton.setText(videoModel.getAllThumbs() + "");
        // "1" selects the filled like icon above the count; any other value shows the outline one.
        if(videoModel.getIsThumbs().equals("1")) {
            zanButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.short_video_like2, 0, 0);
        } else {
            zanButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.short_video_like, 0, 0);
        }

        shareButton.setText(videoModel.getShareNumber() + "");
        this.name.setText(videoModel.getUserName() + "");
        jingxiaoshang.setText(videoModel.getDealername() + "");


        // The mark button shows only when getScorepower() is 1. It then uses the selected icon
        // when the score is non-empty: score "4" gives icon_mark_selected, while "" or null gives
        // icon_mark.
        if(videoModel.getScorepower() == 1) {
            markButton.setVisibility(View.VISIBLE);
            if(videoModel.getScore() != null && !TextUtils.isEmpty(videoModel.getScore())) {
                markButton.setBackgroundResource(R.mipmap.icon_mark_selected);
            } else {
                markButton.setBackgroundResource(R.mipmap.icon_mark);
            }
        } else {
            markButton.setVisibility(View.GONE);
        }

        // Extra header data sent along with the video URL through setMapHeadData.
        Map<String, String> header = new HashMap<>();
        header.put("ee", "33");
        // Touch gestures on the player are off, and the thumbnail does not start playback. The
        // video loops and is cached while playing, and the position ties this player to its list
        // row under TAG.
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setThumbImageView(imageView)
                .setUrl(url)
                .setVideoTitle(name)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setMapHeadData(header)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setHideKey(true)
                .setThumbPlay(false)
                .setLooping(true)
                .setPlayPosition(position);

        // On entering fullscreen, the global manager is unmuted and the fullscreen player's title
        // is copied from objects[0], which this code casts to String. build then applies all
        // settings to gsyVideoPlayer.
        gsyVideoOptionBuilder
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                        gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }

                }).build(gsyVideoPlayer);

        // In the list view the title text stays hidden while the back button stays visible.
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        gsyVideoPlayer.getBackButton().setVisibility(View.VISIBLE);

        //设置返回键
        gsyVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the listener is null-checked; with no listener set, the click does nothing.
                if (recyclerBaseAdapter.onOprataionListener != null) {
                    recyclerBaseAdapter.onOprataionListener.backButtonTouched();
                }
            }
        });

        //设置其他控件点击事件，监听在recyclerBaseAdapter中
        zanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerBaseAdapter.onOprataionListener != null) {
                    recyclerBaseAdapter.onOprataionListener.zanTouched(videoModel);
                }
            }
        });
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerBaseAdapter.onOprataionListener != null) {
                    recyclerBaseAdapter.onOprataionListener.commonTouched(videoModel);
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerBaseAdapter.onOprataionListener != null) {
                    recyclerBaseAdapter.onOprataionListener.shareTouched(videoModel);
                }
            }
        });

        // The listener is attached even when the button is GONE, and in that state the button
        // cannot be clicked.
        markButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerBaseAdapter.onOprataionListener != null) {
                    recyclerBaseAdapter.onOprataionListener.markTouched(videoModel);
                }
            }
        });
    }
}
