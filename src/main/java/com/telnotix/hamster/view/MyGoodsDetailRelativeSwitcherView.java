/*
 * Rotates goods tips through a two-child ViewSwitcher, with each new tip sliding up from below as
 * the old one leaves upward. setGoodsDetailTipsArticleList stores the list and context, shows the
 * first tip at once and posts runnableTips. Every 3000 ms runnableTips advances index and calls
 * setDataForView, which fills the hidden child and calls showNext so the animations play. The
 * setter must run before any tip is drawn, because it supplies the context the image loader needs.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.hamster.model.ArticleListBean;
import com.telnotix.hamster.model.TelnoTix_GOODS;
import com.telnotix.hamster.model.TelnoTix_GOODSTIP;
import com.telnotix.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class MyGoodsDetailRelativeSwitcherView extends ViewSwitcher implements
        ViewSwitcher.ViewFactory, View.OnClickListener {

    private OnArticleClickListener mListener;
    private ImageLoaderHelper imageLoader;
    private AttributeSet attrs;

    /**
     * Position in tipsArrays of the tip last shown; onClick reuses it to pick from arrays.
     */
    private int index;
    /**
     * Tip count taken when the list is set; the runnable wraps on this rather than on the list's
     * current size.
     */
    private int size;

    private List<ArticleListBean.DataBean> arrays;


    /**
     * Same list object the goods returned, so later changes to it show up here while size stays as
     * it was.
     */
    private List<TelnoTix_GOODSTIP> tipsArrays;

    private Context context;

    public MyGoodsDetailRelativeSwitcherView(Context context) {
        super(context);
        init();
    }

    /**
     * Constructor used when inflating from XML; both constructors end in init, so the factory and
     * animations are set either way.
     */
    public MyGoodsDetailRelativeSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        init();
    }

    private Animation animIn() {
        // Y offsets are fractions of the parent height, so from 1 to 0 means a tip in a 60 px
        // parent rises from 60 px to 0 over 1000 ms at constant speed.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT,
                -0f);
        anim.setDuration(1000);// 动画的执行时间

        anim.setInterpolator(new LinearInterpolator());

        return anim;
    }

    private Animation animOut() {
        // Outgoing child goes from 0 to -1 parent height, leaving upward in step with animIn.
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

        tipsArrays = new ArrayList<TelnoTix_GOODSTIP>();


        // setFactory comes first so makeView builds the two children that setDataForView fills and
        // switches between.
        setFactory(this);
        setInAnimation(animIn());
        setOutAnimation(animOut());

        this.setOnClickListener(this);
    }

    /**
     * 显示下一条商品提示
     */
    private void setDataForView(TelnoTix_GOODSTIP data) {
        // A null tip fills nothing and skips the switch, so the current display stays.
        if (data != null) {
            final RelativeLayout nextView = (RelativeLayout) getNextView();

            LinearLayout ll_buy = (LinearLayout) nextView.findViewById(R.id.ll_buy);

            // Self-added tips still switch but hide the row as INVISIBLE, which keeps its space.
            if (!data.isSelfAdd()) {

                ll_buy.setVisibility(View.VISIBLE);

                TelnoTixCircleImage im_buy = (TelnoTixCircleImage) nextView.findViewById(R.id.im_buy);
                TextView tv_buy = (TextView) nextView.findViewById(R.id.tv_buy);
                ImageLoaderHelper.getInstance(context).displayImage2(im_buy, data.getAvatar());
                // Only "invite" and "buy" set text; any other action keeps what this child showed
                // before.
                if (data.getAction().equals("invite")) {
                    tv_buy.setText(data.getNick_name() + "正在浏览此商品");
                } else if (data.getAction().equals("buy")) {
                    tv_buy.setText(data.getNick_name() + "购买了此商品");
                }
            } else {
                ll_buy.setVisibility(View.INVISIBLE);
            }

            showNext();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Asked on every event so a scrolling parent cannot take over a gesture that starts here.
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
        // The layout root must be a RelativeLayout, as setDataForView casts getNextView to one.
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
     * 设置商品提示列表，第一条立即显示，其余的循环轮播
     *
     * @param goods 商品，提示取自其提示列表
     */
    public void setGoodsDetailTipsArticleList(TelnoTix_GOODS goods, Context context) {
        this.context = context;
        imageLoader = ImageLoaderHelper.getInstance(context);

        // Cancels any queued rotation so a second call does not leave two runnables advancing
        // index.
        removeCallbacks(runnableTips);

        index = 0;

        size = goods.getTip_list() != null ? goods.getTip_list().size() : 0;

        this.tipsArrays = goods.getTip_list();


        if (size > 0) {
            if (tipsArrays != null && tipsArrays.size() > 0) {
                setDataForView(tipsArrays.get(index));
            }
            // First switch comes 3000 ms after the first tip; each 1000 ms slide then rests 2000
            // ms.
            postDelayed(runnableTips, 3000);
        } else {
            setDataForView(null);
        }
    }


    private Runnable runnableTips = new Runnable() {
        @Override
        public void run() {
            // With one tip the runnable stops without re-posting; with size 3, index runs 1, 2, 0,
            // 1.
            if (size > 1) {
                index++;
                index = index % size;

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
