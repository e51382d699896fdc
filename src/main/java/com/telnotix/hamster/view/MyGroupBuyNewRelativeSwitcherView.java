/*
 * Cycles through users who completed a group buy, showing each in a two-child ViewSwitcher that
 * scrolls the new entry up from below. setGroupBuyTipsArticleList takes the list and context,
 * draws the first user straight away and schedules runnableTips. Every 3000 ms runnableTips moves
 * index on and hands the next user to setDataForView, which writes avatar and text into the hidden
 * child before showNext starts the 1000 ms slide. index and size are read by the setter, the
 * runnable and onClick, and context stays null until the setter runs.
 */
package com.telnotix.hamster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.telnotix.hamster.model.ArticleListBean;
import com.telnotix.hamster.model.TelnoTix_GROUPBUYALLLIST;
import com.telnotix.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class MyGroupBuyNewRelativeSwitcherView extends ViewSwitcher implements
        ViewSwitcher.ViewFactory, View.OnClickListener {

    private OnArticleClickListener mListener;
    private ImageLoaderHelper imageLoader;
    private AttributeSet attrs;

    /**
     * Which user in tipsArrays is on screen; also the position onClick reads from arrays.
     */
    private int index;
    /**
     * User count fixed at the last setter call, driving the wrap in the runnable.
     */
    private int size;

    private List<ArticleListBean.DataBean> arrays;


    /**
     * After the setter this is the caller's own list, as only the reference is stored.
     */
    private List<TelnoTix_GROUPBUYALLLIST.DataBean.ComplateUserListBean> tipsArrays;

    private Context context;

    public MyGroupBuyNewRelativeSwitcherView(Context context) {
        super(context);
        init();
    }

    public MyGroupBuyNewRelativeSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        init();
    }

    private Animation animIn() {
        // Starts one parent height below (Y fraction 1) and ends in place, so over 1000 ms the
        // entry climbs linearly.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT,
                -0f);
        anim.setDuration(1000);// 动画的执行时间

        anim.setInterpolator(new LinearInterpolator());

        return anim;
    }

    private Animation animOut() {
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT,
                -1f);
        anim.setDuration(1000);

        anim.setInterpolator(new LinearInterpolator());

        return anim;
    }


    private Animation animOutXiaHua() {//向下滑动

        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -0f,
                Animation.RELATIVE_TO_PARENT,
                1f);
        anim.setDuration(300);

        anim.setInterpolator(new LinearInterpolator());

        return anim;
    }

    private Animation animInXiaHua() {//向下滑动

        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1,
                Animation.RELATIVE_TO_PARENT,
                0f);
        anim.setDuration(300);

        anim.setInterpolator(new LinearInterpolator());

        return anim;
    }

    private void init() {

        index = 0;

        arrays = new ArrayList<ArticleListBean.DataBean>();

        tipsArrays = new ArrayList<TelnoTix_GROUPBUYALLLIST.DataBean.ComplateUserListBean>();


        // makeView, called through setFactory, creates the two children; the animations apply to
        // every later showNext.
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
            // Writing into the hidden child means the visible entry only changes once showNext
            // animates.
            final RelativeLayout nextView = (RelativeLayout) getNextView();

            LinearLayout ll_buy = (LinearLayout) nextView.findViewById(R.id.ll_buy);

            // An isSelfAdd entry still causes a switch, but its row is INVISIBLE and keeps its
            // height.
            if (!data.isSelfAdd()) {

                ll_buy.setVisibility(View.VISIBLE);

                ImageView im_buy = (ImageView) nextView.findViewById(R.id.im_buy);
                TextView tv_buy = (TextView) nextView.findViewById(R.id.tv_buy);
                ImageLoaderHelper.getInstance(context).displayImage2(im_buy, data.getAvatar());
                // Text is built from the formatted mobile number between two fixed phrases.
                tv_buy.setText("恭喜"+data.getFormated_mobile_phone()+"拼团成功");
            } else {
                ll_buy.setVisibility(View.INVISIBLE);
            }

            showNext();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Stops a scrolling ancestor from intercepting any gesture that lands on this view.
        this.getParent().requestDisallowInterceptTouchEvent(true);

        return super.dispatchTouchEvent(event);
    }

    private static long currentMS = 0;

    private static float DownX = 0;
    private static float DownY = 0;
    private static float moveX = 0;
    private static float moveY = 0;

    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    @Override
    public View makeView() {
        // setDataForView casts the inflated root to RelativeLayout and looks up ll_buy, im_buy and
        // tv_buy in it.
        View view = View.inflate(getContext(),
                R.layout.mygrountbuy_userbuy_item, null);

        view.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        return view;

    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {

            ArticleListBean.DataBean data = null;
            if (arrays != null && arrays.size() > 0) {
                data = arrays.get(index);
            }
            mListener.onArticleClick(data);
        }
    }

    /**
     * 设置拼团成功用户列表，第一个立即显示，其余的循环轮播
     *
     * @param gbBuyReaddressList 拼团成功的用户列表
     */
    public void setGroupBuyTipsArticleList(List<TelnoTix_GROUPBUYALLLIST.DataBean.ComplateUserListBean> gbBuyReaddressList, Context context) {
        this.context = context;
        imageLoader = ImageLoaderHelper.getInstance(context);

        // Clears a pending rotation first, so repeated calls restart the cycle instead of stacking
        // runnables.
        removeCallbacks(runnableTips);

        index = 0;

        // A null list gives size 0, which leads to setDataForView(null) and no change.
        size = gbBuyReaddressList != null ? gbBuyReaddressList.size() : 0;

        this.tipsArrays = gbBuyReaddressList;


        if (size > 0) {
            if (tipsArrays != null && tipsArrays.size() > 0) {
                setDataForView(tipsArrays.get(index));
            }
            // With one user this still posts once; the runnable then sees size 1 and stops.
            postDelayed(runnableTips, 3000);
        } else {
            setDataForView(null);
        }
    }


    private Runnable runnableTips = new Runnable() {
        @Override
        public void run() {
            if (size > 1) {
                index++;
                // Modulo keeps index in range: size 4 gives 1, 2, 3, 0 and so on.
                index = index % size;

                // A list shortened elsewhere skips the draw for that tick, but the 3000 ms timer
                // continues.
                if (tipsArrays != null && tipsArrays.size() > index)
                    setDataForView(tipsArrays.get(index));

                postDelayed(this, 3000);
            }
        }
    };

    public interface OnArticleClickListener {//为了点击文章时，获取当前相应文章


        void onArticleClick(ArticleListBean.DataBean article);
    }

    public void setOnMyClickListener(OnArticleClickListener l) {
        this.mListener = l;
    }
}
