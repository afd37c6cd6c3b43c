/*
 * Binds a list of question entities to list rows and lets the user toggle "same ask" on a
 * question. getView reuses a Question_Object holder stored as each row's tag and fills the text
 * fields. It loads the avatar and question picture with Glide and colours the same-ask counter
 * from the entity's flag. A click on that counter goes through the presenter, which calls success
 * or fail on this adapter. success restyles the counter and asks the hosting fragment to refresh.
 */
package com.brivotro.train.adapter.questionAdapter.view;

import android.app.Fragment;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brivotro.train.R;
import com.brivotro.train.adapter.questionAdapter.presenter.Question_Presenter;
import com.brivotro.train.entity.QuestionEntity;
import com.brivotro.train.ui.interaction.view.InteractionFragment;
import com.brivotro.train.util.CutTopRequestListener;
import com.brivotro.train.util.Global;

import java.util.List;

import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;

public class QuestionAdapter extends BaseAdapter implements Question_View {
    /**
     * Reassigned on every getView call to the holder of the row being bound; success reads this
     * same field.
     */
    private Question_Object question_Object = null;
    private Question_Presenter question_Presenter = null;

    private Context context = null;
    private List<QuestionEntity> dataList = null;
    private RDImageLoader imageLoader = null;
    /**
     * Must be an InteractionFragment, because success casts it to call updateAdapter.
     */
    private Fragment fragment = null;

    public QuestionAdapter(Context context, List<QuestionEntity> dataList, Fragment fragment) {
        this.context = context;
        this.dataList = dataList;
        question_Presenter = new Question_Presenter(this);
        this.fragment = fragment;

        // If the loader fails to initialise, the exception is printed and imageLoader stays null.
        try {
            imageLoader = new RDImageLoader(context);
        } catch (ImageLoaderInitException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // The list is held by reference, not copied, so the count reflects its current size;
        // dataList must not be null.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row is inflated with its parent for layout params but not attached, because the list
        // view adds rows itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_question, parent,
                    false);
            question_Object = new Question_Object(convertView);
            // id records the position the row was first inflated for and is not updated when the
            // row is reused.
            question_Object.id = position;
            convertView.setTag(question_Object);

        } else {
            question_Object = (Question_Object) convertView.getTag();
        }
        // An empty photo shows the default icon with no request. Any other value goes to Glide,
        // which shows the same icon while loading and on error.
        if ("".equals(dataList.get(position).getPhoto())) {
            question_Object.ask_user_image.setImageResource(R.mipmap.user_default_icon);
        } else {
            RequestOptions options = new RequestOptions();
            options.centerCrop().placeholder(R.mipmap.user_default_icon).error(R.mipmap.user_default_icon);
            Glide.with(context)
                    .load(dataList.get(position).getPhoto())
                    .apply(options)
                    .into(question_Object.ask_user_image);

        }

        question_Object.ask_name.setText(dataList.get(position).getUsername());
        question_Object.ask_time.setText(dataList.get(position).getQuestionTime());
        question_Object.ask_content.setText(dataList.get(position).getContent());

        // An empty picone hides both picture views. picone must not be null, because isGIF calls
        // contains on it.
        if ("".equals(dataList.get(position).getPicone())) {
            question_Object.image.setVisibility(View.GONE);
            question_Object.GIFimage.setVisibility(View.GONE);
        } else {//问题图片
            // For example, ".../a.GIF" takes this branch and uses the GIF-capable view.
            if (question_Presenter.isGIF(dataList.get(position).getPicone())) {//gif图片
                question_Object.GIFimage.setVisibility(View.VISIBLE);
                question_Object.image.setVisibility(View.GONE);
                question_Object.GIFimage.setImageResource(R.mipmap.test_def);
                // RESOURCE caches the decoded, transformed result on disk rather than the source
                // data.
                RequestOptions optionsGIF = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                optionsGIF.centerCrop().placeholder(R.mipmap.test_def).error(R.mipmap.test_def);
                Glide.with(context)
                        .load(dataList.get(position).getPicone())
                        .apply(optionsGIF)
                        .into(question_Object.GIFimage);
            } else {//非gif图片
                question_Object.image.setVisibility(View.VISIBLE);
                question_Object.GIFimage.setVisibility(View.GONE);
                // The placeholder is set first, so a recycled row does not keep the previous row's
                // picture while the new one loads.
                question_Object.image.setImageResource(R.mipmap.test_def);
                RequestOptions optionsImage = new RequestOptions();

                optionsImage.centerCrop().placeholder(R.mipmap.test_def).error(R.mipmap.test_def);
                // submit() does not bind the load to a view. The listener is given the ImageView
                // and URL to handle the result.
                Glide.with(context)
                        .load(dataList.get(position).getPicone())
                        .apply(optionsImage)
                        .listener(new CutTopRequestListener(context, question_Object.image, dataList.get(position).getPicone()))
                        .submit();
            }
        }

        // Concatenating with "" forces the String overload of setText, because setText(int) would
        // treat the count as a resource id.
        question_Object.ask_num.setText("" + dataList.get(position).getAnswerscount());
        question_Object.ask_type.setText(dataList.get(position).getType());
        question_Object.same_ask_num.setText("同问 " + dataList.get(position).getSameask());
        // Only the exact string "true" gets the red style; null or any other value gets the white
        // style.
        if ("true".equals(dataList.get(position).getSameaskflag())) {
            question_Object.same_ask_num.setBackgroundResource(R.drawable.bg_red);
            question_Object.same_ask_num.setTextColor(context.getResources().getColor(R.color.white));

        } else {
            question_Object.same_ask_num.setBackgroundResource(R.drawable.bg_white);
            question_Object.same_ask_num.setTextColor(context.getResources().getColor(R.color.word_gray));
        }
        // A new listener replaces the old one on each bind and captures this row's position.
        // Global.getUser() must return a user when the click happens.
        question_Object.same_ask_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                question_Presenter.doSameAsk(Global.getUser().getUserid(), "" + dataList.get(position).getId(),
                        dataList.get(position).getSameaskflag());
            }
        });
        return convertView;
    }

    @Override
    public void success(String message) {
        // The cancel-same-ask success message restores the white style, and any other success
        // message applies the red style. The hosting fragment is then told to refresh the list.
        if ("取消同问成功".equals(message)) {
            question_Object.same_ask_num.setBackgroundResource(R.drawable.bg_white);
            question_Object.same_ask_num.setTextColor(context.getResources().getColor(R.color.word_gray));

        } else {
            question_Object.same_ask_num.setBackgroundResource(R.drawable.bg_red);
            question_Object.same_ask_num.setTextColor(context.getResources().getColor(R.color.white));
        }
        ((InteractionFragment) fragment).updateAdapter();
    }

    @Override
    public void fail() {

    }
}
