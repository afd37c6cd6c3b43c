/*
 * Builds the home screen: it inflates the layout, wraps its views in Home_Object, and asks
 * Home_Presenter for courseware, news and question data, which come back through the Home_View
 * callbacks below. Each callback clears its backing list and container before adding views, so
 * repeated responses replace earlier content instead of appending. onCreateView requests the three
 * lists once; onResume and pull-to-refresh each rebuild the banner, request the four tile images
 * and request the three lists again. Scrolling shows or hides the host's bar, and clicks open
 * activities or swap the child fragment, so the host must be a MainActivity.
 */
package com.brivotro.train.ui.home.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brivotro.train.APP;
import com.brivotro.train.R;
import com.brivotro.train.activity.CommonListActivity;
import com.brivotro.train.activity.DPCPActivity;
import com.brivotro.train.activity.MainTrainingActivity;
import com.brivotro.train.activity.videos.VideoMainActivity;
import com.brivotro.train.entity.CoursewareEntity;
import com.brivotro.train.entity.HomeRecommend;
import com.brivotro.train.entity.NotificationEntity;
import com.brivotro.train.entity.QuestionEntity;
import com.brivotro.train.ui.answer_list.view.Answer_listActivity;
import com.brivotro.train.ui.banner_web.view.Banner_webActivity;
import com.brivotro.train.ui.courseware_detail.view.Courseware_detailActivity;
import com.brivotro.train.ui.courseware_intolist.view.LatestCoursewareWebActivity;
import com.brivotro.train.ui.courseware_list.view.Courseware_listFragment;
import com.brivotro.train.ui.home.presenter.Home_Presenter;
import com.brivotro.train.ui.information_list.view.Information_listFragment;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.ui.search.view.SearchWebActivity;
import com.brivotro.train.util.CutTopRequestListener;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.MyViewPagerAdapter;
import com.brivotro.train.util.RL_TimeUtil;
import com.brivotro.train.view.Banner;
import com.brivotro.train.view.ViewPagerIndicator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;
import rd.uikit.RDCircularImage;

/**
 * Acts as the view half of a presenter pairing: Home_Presenter is created with this fragment and
 * reports results through the Home_View methods, which run only after onCreateView has built
 * home_Object.
 */
public class HomeFragment extends Fragment implements Home_View, View.OnClickListener {

    /**
     * Root of the inflated layout; addCourseView and other helpers shadow this name with their own
     * local view.
     */
    private View view = null;
    private Home_Presenter home_Presenter = null;
    private Home_Object home_Object = null;

    private MyViewPagerAdapter vpAdapter = null;
    /**
     * One layout resource per ViewPager page; findView inflates each entry into views, so the page
     * count equals this array's length.
     */
    private int[] dots = {R.layout.viewpager_one_tab};
    /**
     * Filled by findView before the adapter and indicator are built, since both take this list or
     * its size.
     */
    private List<View> views = new ArrayList<View>();

    /**
     * Backing lists hold the latest response for each section; JumpToDetail reads notificationList
     * by index when a tile is clicked, so it must match what is on screen.
     */
    private List<CoursewareEntity> coursewareList = new ArrayList<CoursewareEntity>();
    private List<NotificationEntity> notificationList = new ArrayList<NotificationEntity>();
    private List<QuestionEntity> questionList = new ArrayList<QuestionEntity>();

    private NestedScrollView scrollView = null;
    /**
     * Created in onCreateView after the presenter calls; it stays null if construction throws, and
     * the image callbacks and addinteractionView use it directly.
     */
    private RDImageLoader imageLoader;
    /**
     * Replaced by each addBanner call, so showCarousel always fills the banner that was added most
     * recently.
     */
    private Banner banner;
    // 1: last scrolled down, 2: reached the bottom
    private int style = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        home_Object = new Home_Object(view);
        home_Presenter = new Home_Presenter(this);
        // Must run before the adapter is built: with one entry in dots, views.size() is 1 and the
        // indicator gets one dot.
        findView();
        vpAdapter = new MyViewPagerAdapter(getActivity(), views);
        home_Object.view_pager.setAdapter(vpAdapter);//viewpage绑定数据
        //小圆点viewpage
        home_Object.view_pager.setOnPageChangeListener(new ViewPagerIndicator(getActivity(), home_Object.view_pager, home_Object.xiaoyuandian, views.size()));

        home_Object.search.setOnClickListener(this);
        home_Object.signAll.setOnClickListener(this);
        home_Object.img_star.setOnClickListener(this);
        home_Object.img_specialTest.setOnClickListener(this);
        home_Object.training.setOnClickListener(this);
        home_Object.newsAll.setOnClickListener(this);
        home_Object.img_audi_sport.setOnClickListener(this);
        home_Object.relative_search.setOnClickListener(this);

        // First data load; onResume runs after onCreateView and issues these three requests again.
        home_Presenter.getCoursewareData();
        home_Presenter.getNewsData();
        home_Presenter.getinteractionData();
        try {
            imageLoader = new RDImageLoader(getActivity());
        } catch (ImageLoaderInitException e) {
            e.printStackTrace();
        }

        scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 向上滑动 隐藏
                if (scrollY > oldScrollY) {
                    if (style == 2) {
                        ((MainActivity) getActivity()).setBarVisible();
                    } else {
                        ((MainActivity) getActivity()).setBarGone();
                    }
                }
                // 向下滑动 出现
                if (scrollY < oldScrollY) {
                    ((MainActivity) getActivity()).setBarVisible();
                    // Any upward finger movement clears the bottom state so the next downward
                    // scroll can hide the bar again.
                    style = 1;
                }
                // Bottom test: content is fully scrolled when scrollY plus the viewport height
                // reaches the child's measured height, e.g. child 2000, viewport 800, scrollY 1200
                // gives 2000 >= 2000. It runs after the other checks, so in the same event it
                // overrides a hide.
                if (scrollY + v.getHeight() >= v.getChildAt(0).getMeasuredHeight()) {
                    ((MainActivity) getActivity()).setBarVisible();
                    style = 2;
                }
            }
        });

        home_Object.smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing before addBanner leaves exactly one banner in the container after every
                // refresh.
                home_Object.banner_layout.removeAllViews();
                addBanner();
                // Tiles are reset to the placeholder before the four image requests, so old
                // pictures are not shown while getStarImage and the other image callbacks are
                // pending.
                home_Object.img_star.setImageResource(R.mipmap.image1);
                home_Object.img_training.setImageResource(R.mipmap.image1);
                home_Object.img_specialTest.setImageResource(R.mipmap.image1);
                home_Object.img_audi_sport.setImageResource(R.mipmap.image1);
                home_Presenter.amtpBgPicList("奥迪之星");
                home_Presenter.amtpBgPicList("投放培训");
                home_Presenter.amtpBgPicList("首页专项测试");
                home_Presenter.amtpBgPicList("AudiSport");
                home_Presenter.getCoursewareData();
                home_Presenter.getNewsData();
                home_Presenter.getinteractionData();
                // The spinner is stopped right after the requests are issued, not when their
                // callbacks arrive.
                home_Object.smartRefreshLayout.finishRefresh();
            }
        });
        return view;
    }


    private void addBanner() {
        // Inflated with a null parent and then added, so a new Banner instance is created on every
        // refresh or resume.
        View view = LayoutInflater.from(APP.GCONTEXT).inflate(R.layout.view_home_banner, null);
        banner = (Banner) view.findViewById(R.id.banner_home);
        home_Object.banner_layout.addView(view);
        // The banner field is set above before this request, because showCarousel writes into that
        // field.
        home_Presenter.setBannerUrl("1", "1");
    }

    @Override
    public void onResume() {
        // Every resume rebuilds the banner and reloads all tile images and lists, so coming back
        // from a detail screen shows fresh counts.
        super.onResume();
        home_Object.banner_layout.removeAllViews();
        addBanner();
        home_Presenter.amtpBgPicList("奥迪之星");
        home_Presenter.amtpBgPicList("投放培训");
        home_Presenter.amtpBgPicList("首页专项测试");
        home_Presenter.amtpBgPicList("AudiSport");
        home_Presenter.getCoursewareData();
        home_Presenter.getNewsData();
        home_Presenter.getinteractionData();
    }

    @Override
    public void getCoursewareDataSuccess(List<CoursewareEntity> result) {
        home_Object.courseLinearLayout.removeAllViews();
        coursewareList.clear();
        coursewareList.addAll(result);
        for (int i = 0; i < coursewareList.size(); i++) {
            if (i <= 1) {
                home_Object.courseLinearLayout.addView(addCourseView(coursewareList.get(i), coursewareList.size(), i));
            }
        }
    }

    private View addNewsLayoutView() {
        return LayoutInflater.from(APP.GCONTEXT).inflate(R.layout.addview_news, null);
    }

    /**
     * Builds one course row. The picture request is submitted rather than bound to the view; the
     * ImageView goes to CutTopRequestListener, which handles the loaded result.
     */
    private View addCourseView(final CoursewareEntity coursewareEntity, int size, int num) {
        View view = LayoutInflater.from(APP.GCONTEXT).inflate(R.layout.addview_course, null);
        ImageView image = (ImageView) view.findViewById(R.id.resourceImage);
        RequestOptions options2 = new RequestOptions();
        options2.centerCrop().placeholder(R.mipmap.test_def).error(R.mipmap.test_def);
        Glide.with(this).load(coursewareEntity.getPic()).apply(options2)
                .listener(new CutTopRequestListener(getActivity(), image, coursewareEntity.getPic()))
                .submit();
        TextView courseTitle = (TextView) view.findViewById(R.id.courseTitle);
        courseTitle.setText(coursewareEntity.getTitle());
        TextView courseType = (TextView) view.findViewById(R.id.courseType);
        courseType.setText(coursewareEntity.getCoursename());
        TextView updatetime = (TextView) view.findViewById(R.id.updatetime);
        updatetime.setText(RL_TimeUtil.getDateFromMillisecond(coursewareEntity.getUpdtime()));
        LinearLayout course = (LinearLayout) view.findViewById(R.id.course);
        // The tag carries the activity so the click handler has a context for the Intent.
        course.setTag(getActivity());
        course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity context = (Activity) course.getTag();
                Intent intent = new Intent(context, LatestCoursewareWebActivity.class);
                intent.putExtra("coursemodularid", coursewareEntity.getCoursemodularid());
                intent.putExtra("coursewareid", coursewareEntity.getCoursewareid());
                intent.putExtra("courseid", coursewareEntity.getCourseid());
                intent.putExtra("commandFlag", coursewareEntity.getCommandFlag());
                startActivity(intent);
            }
        });
        View line = view.findViewById(R.id.line);
        // The divider is hidden under the last row shown: with 5 items, row 0 shows it and row 1
        // hides it; with 1 item, row 0 hides it; with 2 items it matches the 5-item case.
        if (size >= 2 && num == 1) {
            line.setVisibility(View.GONE);
        } else if (size == 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void getCoursewareDataFail() {
        Toast.makeText(getActivity(), "获取最新课堂数据失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getNewsDataSuccess(List<NotificationEntity> result) {
        home_Object.newsLinearLayout.removeAllViews();
        notificationList.clear();
        notificationList.addAll(result);
        // An empty response leaves the container empty and returns before any row is inflated.
        if (notificationList.size() <= 0) {
            return;
        }
        LinearLayout right = null;
        ImageView img_right = null;
        TextView name_right = null;
        LinearLayout left = null;
        ImageView img_left = null;
        TextView name_left = null;
        // Trace with three items: i=0 adds row one and fills its left slot, i=1 fills its right
        // slot, i=2 adds row two and fills its left slot, and i=3 stops, so row two's right slot
        // keeps the layout's default.
        for (int i = 0; i < 4; i++) {
            if (i % 2 == 0) {
                View view = addNewsLayoutView();
                home_Object.newsLinearLayout.addView(view);
                left = (LinearLayout) view.findViewById(R.id.left);
                right = (LinearLayout) view.findViewById(R.id.right);
                img_left = (ImageView) view.findViewById(R.id.img_left);
                img_right = (ImageView) view.findViewById(R.id.img_right);
                name_left = (TextView) view.findViewById(R.id.name_left);
                name_right = (TextView) view.findViewById(R.id.name_right);
            }
            // The size check comes after a possible row inflation, so an even index past the list
            // end has already added its row before the break.
            if (notificationList.size() <= i) {
                break;
            } else if (i % 2 == 0) {
                left.setVisibility(View.VISIBLE);
                RequestOptions options2 = new RequestOptions();
                options2.centerCrop().placeholder(R.mipmap.test_def).error(R.mipmap.test_def);
                Glide.with(this).load(notificationList.get(i).getPhotopath()).apply(options2)
                        .listener(new CutTopRequestListener(getActivity(), img_left, notificationList.get(i).getPhotopath()))
                        .submit();
                name_left.setText(notificationList.get(i).getTitle());
                if (left.getVisibility() == View.VISIBLE) {
                    final LinearLayout finalLeft = left;
                    // The index is captured per tile so the click opens the matching entry from
                    // notificationList.
                    final int position = i;
                    left.setTag(getActivity());
                    left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Activity context = (Activity) finalLeft.getTag();
                            JumpToDetail(context, position);
                        }
                    });
                }
            } else {
                right.setVisibility(View.VISIBLE);
                RequestOptions options2 = new RequestOptions();
                options2.centerCrop().placeholder(R.mipmap.test_def).error(R.mipmap.test_def);
                Glide.with(this).load(notificationList.get(i).getPhotopath()).apply(options2)
                        .listener(new CutTopRequestListener(getActivity(), img_right, notificationList.get(i).getPhotopath()))
                        .submit();
                name_right.setText(notificationList.get(i).getTitle());
                if (right.getVisibility() == View.VISIBLE) {
                    final LinearLayout finalRight = right;
                    final int position = i;
                    right.setTag(getActivity());
                    right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Activity context = (Activity) finalRight.getTag();
                            JumpToDetail(context, position);
                        }
                    });
                }
            }
        }
    }

    /**
     * Copies the chosen news entry into extras, turning numeric fields into strings with + "", and
     * reads the list when the tile is clicked rather than when it is built.
     */
    private void JumpToDetail(Context context, int position) {
        Intent intent = new Intent(context, Courseware_detailActivity.class);
        intent.putExtra("id", notificationList.get(position).getId() + "");
        intent.putExtra("titleName", "热点资讯");
        intent.putExtra("trainresourcetype", "资讯");
        intent.putExtra("type", "6");
        intent.putExtra("title", notificationList.get(position).getTitle());
        intent.putExtra("thumbFlag", notificationList.get(position).getCountState() + "");
        intent.putExtra("xinflg", notificationList.get(position).getXinflg() + "");
        intent.putExtra("greenum", notificationList.get(position).getCount() + "");
        intent.putExtra("photopath", notificationList.get(position).getPhotopath());
        startActivity(intent);
    }

    @Override
    public void getNewsDataFail() {
        Toast.makeText(getActivity(), "获取新闻快讯数据失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void interactionSuccess(List<QuestionEntity> result) {
        home_Object.interactionLayout.removeAllViews();
        questionList.clear();
        questionList.addAll(result);
        for (int i = 0; i < questionList.size(); i++) {
            if (i <= 0) {
                // addinteractionView requires API 23, so on older devices the section stays empty
                // even with data.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    home_Object.interactionLayout.addView(addinteractionView(questionList.get(i)));
                }
            } else {
                break;
            }
        }
    }

    @Override
    public void success(String result, View view) {
        TextView tv_same_ask = (TextView) view.findViewById(R.id.same_ask_num);
        if ("取消同问成功".equals(result)) {
            tv_same_ask.setBackgroundResource(R.drawable.bg_white);
            tv_same_ask.setTextColor(getResources().getColor(R.color.word_gray));
        } else {
            tv_same_ask.setBackgroundResource(R.drawable.bg_red);
            tv_same_ask.setTextColor(getResources().getColor(R.color.white));
        }

        // Reloads the questions afterward, which rebuilds the row from server state and replaces
        // the restyled view.
        home_Presenter.getinteractionData();
    }

    @Override
    public void getStarImage(String imgUrl) {
        imageLoader.DisplayImage(imgUrl, home_Object.img_star, false);

    }

    @Override
    public void getTrainingImage(String imgUrl) {
        imageLoader.DisplayImage(imgUrl, home_Object.img_training, false);
    }

    @Override
    public void getSpecialTestImage(String imgUrl) {
        imageLoader.DisplayImage(imgUrl, home_Object.img_specialTest, false);
    }

    @Override
    public void getAudiSportImage(String imgUrl) {
        imageLoader.DisplayImage(imgUrl, home_Object.img_audi_sport, false);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private View addinteractionView(final QuestionEntity questionEntity) {
        View view = LayoutInflater.from(APP.GCONTEXT).inflate(R.layout.adapter_question, null);
        RDCircularImage ask_user_image = (RDCircularImage) view.findViewById(R.id.ask_user_image);
        if ("".equals(questionEntity.getPhoto())) {
            ask_user_image.setImageResource(R.mipmap.user_default_icon);
        } else {
            imageLoader.DisplayImage(questionEntity.getPhoto(), ask_user_image, false);
        }

        TextView ask_name = (TextView) view.findViewById(R.id.ask_name);
        ask_name.setText(questionEntity.getUsername());

        TextView ask_time = (TextView) view.findViewById(R.id.ask_time);
        ask_time.setText(questionEntity.getQuestionTime());

        TextView ask_content = (TextView) view.findViewById(R.id.ask_content);
        ask_content.setText(questionEntity.getContent());

        ImageView image = (ImageView) view.findViewById(R.id.image);
        image.setImageResource(R.mipmap.test_def);
        GifImageView GIFimage = (GifImageView) view.findViewById(R.id.GIFimage);
        GIFimage.setImageResource(R.mipmap.test_def);
        // Both picture views start with the placeholder; an empty first picture hides both.
        if ("".equals(questionEntity.getPicone())) {
            image.setVisibility(View.GONE);
            GIFimage.setVisibility(View.GONE);
        } else {
            // GIFs go into the GifImageView with Glide's into() and a RESOURCE disk cache, while
            // other pictures use the same submit-and-listener path as the course rows.
            if (home_Presenter.isGIF(questionEntity.getPicone())) {
                GIFimage.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                GIFimage.setImageResource(R.mipmap.test_def);
                RequestOptions options2 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                options2.centerCrop().placeholder(R.mipmap.test_def).error(R.mipmap.test_def);
                Glide.with(getActivity()).load(questionEntity.getPicone()).apply(options2).into(GIFimage);
            } else {
                image.setVisibility(View.VISIBLE);
                GIFimage.setVisibility(View.GONE);
                RequestOptions options2 = new RequestOptions();
                options2.centerCrop().placeholder(R.mipmap.test_def).error(R.mipmap.test_def);

                Glide.with(this).load(questionEntity.getPicone()).apply(options2)
                        .listener(new CutTopRequestListener(getActivity(), image, questionEntity.getPicone()))
                        .submit();
            }
        }
        TextView ask_num = (TextView) view.findViewById(R.id.ask_num);
        ask_num.setText(questionEntity.getAnswerscount() + "");

        TextView ask_type = (TextView) view.findViewById(R.id.ask_type);
        ask_type.setText(questionEntity.getType());

        final TextView same_ask_num = (TextView) view.findViewById(R.id.same_ask_num);

        LinearLayout questionLayout = (LinearLayout) view.findViewById(R.id.questionLayout);
        questionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Answer_listActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("questionEntity", questionEntity);
                intent.putExtra("questionEntity", bundle);
                startActivity(intent);
            }
        });
        same_ask_num.setText("同问 " + questionEntity.getSameask());
        // The button starts red only when the flag is exactly the string "true"; any other value,
        // including null, gives the grey style.
        if ("true".equals(questionEntity.getSameaskflag())) {
            same_ask_num.setBackgroundResource(R.drawable.bg_red);
            same_ask_num.setTextColor(getResources().getColor(R.color.white));
        } else {
            same_ask_num.setBackgroundResource(R.drawable.bg_white);
            same_ask_num.setTextColor(getResources().getColor(R.color.word_gray));
        }
        // The row root is stored in the tag and handed to doSameAsk, and it comes back in success,
        // which finds same_ask_num inside it.
        same_ask_num.setTag(view);
        same_ask_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View tv_root = (View) same_ask_num.getTag();
                // Sends the user id, the question id as a string and the current flag string; the
                // flag captured here is the one from when the card was built.
                home_Presenter.doSameAsk(Global.getUser().getUserid(), questionEntity.getId() + "", questionEntity.getSameaskflag(), tv_root);
            }
        });
        View askLine = view.findViewById(R.id.askLine);
        // The divider is hidden because the section shows one card.
        askLine.setVisibility(View.GONE);
        return view;
    }

    /**
     * Inflates one page per layout in dots, in array order, into views.
     */
    private void findView() {
        for (int i = 0; i < dots.length; i++) {
            views.add(LayoutInflater.from(APP.GCONTEXT).inflate(dots[i], null));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.relative_search) {
            startActivity(new Intent(getActivity(), SearchWebActivity.class));
        }
        // The two "all" links swap in a list fragment through the host MainActivity instead of
        // starting an activity.
        if (id == R.id.signAll) {
            Courseware_listFragment mFragment = new Courseware_listFragment();
            ((MainActivity) getActivity()).setDefaultFragment(mFragment);
            ((MainActivity) getActivity()).setChildFragment(mFragment);
        }
        if (id == R.id.img_star) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CommonListActivity.class);
            intent.putExtra("titleName", "奥迪之星");
            intent.putExtra("storedatatype", "zx");
            startActivity(intent);
        }
        if (id == R.id.training) {
            startActivity(new Intent(getActivity(), MainTrainingActivity.class));
        }
        if (id == R.id.newsAll) {
            Information_listFragment mFragment = new Information_listFragment();
            ((MainActivity) getActivity()).setDefaultFragment(mFragment);
            ((MainActivity) getActivity()).setChildFragment(mFragment);
        }
        if (id == R.id.img_audi_sport) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), VideoMainActivity.class);
            intent.putExtra("titleName", "");
            startActivity(intent);
        }
        if (id == R.id.img_specialTest) {
            startActivity(new Intent(getActivity(), DPCPActivity.class));
        }
    }

    @Override
    public void showCarousel(final List<HomeRecommend> result) {
        List<String> imageList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            imageList.add(result.get(i).getPhotopath());
            titleList.add(result.get(i).getTitle());
        }
        banner.setImageList(imageList);
        banner.setBannerTitle(titleList);
        banner.setDelayTime(6000);
        // banner positions are 1-based
        banner.setOnBannerClickListener((clickedView, position) -> {
            Intent intent = new Intent(getActivity(), Banner_webActivity.class);
            intent.putExtra("flag", result.get(position - 1).getFlag());
            intent.putExtra("photourl", result.get(position - 1).getPhotourl());
            intent.putExtra("id", result.get(position - 1).getUrlid() + "");
            intent.putExtra("count", result.get(position - 1).getCount());
            intent.putExtra("countState", result.get(position - 1).getCountState());
            intent.putExtra("xinflg", result.get(position - 1).getXinflg());
            intent.putExtra("title", result.get(position - 1).getTitle());
            intent.putExtra("photopath", result.get(position - 1).getPhotopath());
            intent.putExtra("activityid", result.get(position - 1).getActivityid());
            startActivity(intent);
        });
    }
}
