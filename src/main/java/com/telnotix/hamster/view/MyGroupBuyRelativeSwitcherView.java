/*
 * Drives one horizontally sliding ViewSwitcher from two independent rotations: group-buy users via
 * setArticleList and goods tips via setGoodsDetailTipsArticleList. Each setter cancels only its
 * own runnable, resets its own index, draws its first item and reposts every 5000 ms; runnable
 * feeds setDataForView and runnableTips feeds setTipsDataForView. Both fill getNextView and call
 * showNext on the same two children, so when both rotations run, users and tips interleave on
 * screen. onClick reads arrays at index, the user rotation's position.
 */
package com.telnotix.hamster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.hamster.model.TelnoTix_GOODS;
import com.telnotix.hamster.model.TelnoTix_GOODSTIP;
import com.telnotix.hamster.model.TelnoTix_GROUPBUYALLLIST;
import com.telnotix.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class MyGroupBuyRelativeSwitcherView extends ViewSwitcher implements
        ViewSwitcher.ViewFactory, View.OnClickListener {
    private OnGroupBuyUserClickListener mListener;
    private ImageLoaderHelper imageLoader;
    private AttributeSet attrs;

    /**
     * Position of the user rotation in arrays; tipsIndex plays the same role for tipsArrays.
     */
    private int index;
    /**
     * User count from the last setArticleList call; tipsSize is its counterpart for tips.
     */
    private int size;
    private int tipsIndex;
    private int tipsSize;
    /**
     * After setArticleList this is the caller's list, or null if null was passed.
     */
    private List<TelnoTix_GROUPBUYALLLIST.DataBean.ComplateUserListBean> arrays;

    private List<TelnoTix_GOODSTIP> tipsArrays;

    private Context context;

    public MyGroupBuyRelativeSwitcherView(Context context) {
        super(context);
        init();
    }

    public MyGroupBuyRelativeSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        init();
    }

    private Animation animIn() {//从右侧滑入
        // X offsets are parent-width fractions, so going from 1 to 0 slides in from the right edge
        // over 5000 ms at constant speed.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, -0f,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0);
        // 5000 ms matches the repost interval, so each slide starts about as the previous one ends
        // and the motion never rests.
        anim.setDuration(5000);// 动画的执行时间

        anim.setInterpolator(new LinearInterpolator());

        return anim;
    }

    private Animation animOut() {//向左侧滑出
        // Leaves from 0 to -1 parent width, exiting left while animIn enters from the right.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, -1,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0);

        anim.setDuration(5000);

        anim.setInterpolator(new LinearInterpolator());

        return anim;
    }

    private void init() {

        index = 0;

        arrays = new ArrayList<>();

        tipsArrays = new ArrayList<>();


        // Registering the factory builds both children up front, and the two fill methods reuse
        // them in turn.
        setFactory(this);
        setInAnimation(animIn());
        setOutAnimation(animOut());

        this.setOnClickListener(this);
    }

    /**
     * 显示下一位拼团成功的用户
     */
    private void setDataForView(TelnoTix_GROUPBUYALLLIST.DataBean.ComplateUserListBean data) {
        if (data != null) {
            // Root of grountbuy_userbuy_item must be a RelativeLayout for this cast.
            final RelativeLayout nextView = (RelativeLayout) getNextView();

            ImageView grountbuy_userbuy_phone = (ImageView) nextView.findViewById(R.id.im_buy);
            TextView grountbuy_userbuy_complete = (TextView) nextView.findViewById(R.id.tv_buy);

            // Unlike the tips path, im_buy is treated as a plain ImageView and no row is hidden.
            ImageLoaderHelper.getInstance(context).displayImage2(grountbuy_userbuy_phone, data.getAvatar());
            grountbuy_userbuy_complete.setText("恭喜"+data.getFormated_mobile_phone()+"拼团成功");

            showNext();
        }
    }

    private void setTipsDataForView(TelnoTix_GOODSTIP data) {
        if (data != null) {
            // Same hidden-child fill as setDataForView; null data skips both the fill and the
            // switch.
            final RelativeLayout nextView = (RelativeLayout) getNextView();

            // Requires im_buy in the layout to be a TelnoTixCircleImage, or the cast throws.
            TelnoTixCircleImage grountbuy_userbuy_phone = (TelnoTixCircleImage) nextView.findViewById(R.id.im_buy);
            TextView grountbuy_userbuy_complete = (TextView) nextView.findViewById(R.id.tv_buy);

            ImageLoaderHelper.getInstance(context).displayImage2(grountbuy_userbuy_phone, data.getAvatar());


            // Only "invite" and "buy" write text; any other action keeps the child's previous
            // line.
            if (data.getAction().equals("invite")) {
                grountbuy_userbuy_complete.setText(data.getNick_name()+"正在浏览此商品");
            } else if (data.getAction().equals("buy")) {
                grountbuy_userbuy_complete.setText(data.getNick_name()+"购买了此商品");
            }

            showNext();
        }
    }

    @Override
    public View makeView() {
        // Inflated twice through setFactory; width fills the parent and height wraps content.
        View view = View.inflate(getContext(),
                R.layout.grountbuy_userbuy_item, null);

        view.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        return view;

    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {

            TelnoTix_GROUPBUYALLLIST.DataBean.ComplateUserListBean data = null;
            // Null or empty arrays send null; otherwise the listener gets the user at index, which
            // may be off screen if a tip switched in since.
            if (arrays != null && arrays.size() > 0) {
                data = arrays.get(index);
            }
            mListener.onGroupBuyUserClick(data);
        }
    }

    /**
     * 设置拼团成功用户列表，第一个立即显示，其余的循环轮播
     *
     * @param gbBuyReaddressList 拼团成功的用户列表
     */
    public void setArticleList(List<TelnoTix_GROUPBUYALLLIST.DataBean.ComplateUserListBean> gbBuyReaddressList, Context context) {
        this.context = context;
        imageLoader = ImageLoaderHelper.getInstance(context);

        // Only the user rotation is cancelled; a running tips rotation keeps going with its own
        // size and index.
        removeCallbacks(runnable);

        index = 0;

        // A null list yields size 0 and setDataForView(null), which changes nothing on screen.
        size = gbBuyReaddressList != null ? gbBuyReaddressList.size() : 0;

        this.arrays = gbBuyReaddressList;

        if (size > 0) {
            if (arrays != null && arrays.size() > 0) {
                setDataForView(arrays.get(index));
            }
            // Shows the first user now; the first advance comes 5000 ms later.
            postDelayed(runnable, 5000);
        } else {
            setDataForView(null);
        }
    }

    /**
     * goods must be non-null; its tip list may be null, giving tipsSize 0.
     */
    public void setGoodsDetailTipsArticleList(TelnoTix_GOODS goods, Context context) {
        this.context = context;
        imageLoader = ImageLoaderHelper.getInstance(context);

        // Only the tips rotation is cancelled; a running user rotation keeps going with its own
        // size and index.
        removeCallbacks(runnableTips);

        tipsIndex = 0;

        tipsSize = goods.getTip_list() != null ? goods.getTip_list().size() : 0;

        this.tipsArrays = goods.getTip_list();


        if (tipsSize > 0) {
            if (tipsArrays != null && tipsArrays.size() > 0) {
                setTipsDataForView(tipsArrays.get(tipsIndex));
            }
            // With exactly one tip the single post still fires, sees tipsSize 1 and ends.
            postDelayed(runnableTips, 5000);
        } else {
            setTipsDataForView(null);
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The size check below keeps a list changed elsewhere from being read past its end.
            if (size > 1) {
                index++;
                // For size 3 the indices go 1, 2, 0, then repeat.
                index = index % size;

                if (arrays != null && arrays.size() > index)
                    setDataForView(arrays.get(index));

                // Reposts itself only while size stays above 1; once stopped, only setArticleList
                // posts it again.
                postDelayed(this, 5000);
            }
        }
    };


    private Runnable runnableTips = new Runnable() {
        @Override
        public void run() {
            // Wraps with the tips' size, 5000 ms apart, and stops when there is just one tip.
            if (tipsSize > 1) {
                tipsIndex++;
                tipsIndex = tipsIndex % tipsSize;

                if (tipsArrays != null && tipsArrays.size() > tipsIndex)
                    setTipsDataForView(tipsArrays.get(tipsIndex));

                postDelayed(this, 5000);
            }
        }
    };

    public interface OnGroupBuyUserClickListener {
        void onGroupBuyUserClick(TelnoTix_GROUPBUYALLLIST.DataBean.ComplateUserListBean article);
    }

    public void setOnMyClickListener(OnGroupBuyUserClickListener l) {
        this.mListener = l;
    }
}
