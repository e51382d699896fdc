/*
 * Shows one entry at a time from a list of article entries in a two-child vertical switcher,
 * moving on by itself every 5000 ms and on vertical swipes. setArticleList stores the list and
 * context, shows the first entry and starts the timer runnable. setDataForView fills whichever
 * child is hidden, wires that child's click and swipe listeners, and flips to it with showNext.
 * The timer, the swipe handlers on the child views and onTouchEvent all move the shared index and
 * restart the timer, and they share the touch-start coordinates in x1 and y1. A tap on the
 * switcher reports the current entry to an ArticleClickListener.
 */
package com.telnotix.hamster.view;

import android.content.Context;
import android.content.Intent;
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

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.hamster.activity.TelnoTixGoodsListActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.ArticleListBean;
import com.telnotix.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own ViewFactory and click listener. Both constructors run init, which registers both
 * roles before the switcher is used.
 */
public class RelativeSwitcherView extends ViewSwitcher implements
        ViewSwitcher.ViewFactory, View.OnClickListener {
    /**
     * Position of the shown entry in arrays. Forward moves keep it in 0..size-1 by modulo, and a
     * backward move from 0 wraps it to size-1.
     */
    private int index;
    /**
     * Entry count taken by setArticleList, and zero until then. While it is at most one, every
     * swipe and timer path leaves the entry unchanged, and all wrapping uses this value instead of
     * arrays.size().
     */
    private int size;
    private List<ArticleListBean.DataBean> arrays;
    private AttributeSet attrs;
    /**
     * Set only in setArticleList. setDataForView needs it, and needs context, for loading images
     * and starting activities.
     */
    private ImageLoaderHelper imageLoader;
    private Context context;
    /**
     * Touch coordinates shared by every swipe handler in this class. ACTION_DOWN stores x1 and y1,
     * ACTION_UP stores x2 and y2, and a vertical difference of more than 50 pixels counts as a
     * swipe.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;
    private static float DownX;
    private static float DownY;
    private static float moveX;
    private static float moveY;
    private static long currentMS;
    private ArticleClickListener mListener;
    /**
     * One timer step. With more than one entry it moves index forward with wraparound, shows that
     * entry and posts itself again for 5000 ms. With one or no entries it stops and does not post
     * again. Example: with size 3 and index 2, 3 % 3 gives 0, so the first entry comes back.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (size > 1) {
                index++;
                index %= size;
                if (null != arrays && arrays.size() > index) {
                    setDataForView(arrays.get(index));
                }
                postDelayed(this, 5000);
            }
        }
    };


    /**
     * On every event that passes through, asks the parent not to intercept, so a scrolling
     * container does not take the vertical swipes that the handlers below rely on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public RelativeSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        init();
    }

    public RelativeSwitcherView(Context context) {
        super(context);
        init();
    }

    /**
     * setFactory makes ViewSwitcher create its two children through makeView at once. The upward
     * slide set here is the default for timer steps and forward swipes.
     */
    private void init() {
        index = 0;
        arrays = new ArrayList<ArticleListBean.DataBean>();
        this.setFactory(this);
        this.setInAnimation(animIn());
        this.setOutAnimation(animOut());
        this.setOnClickListener(this);
    }

    /**
     * Replaces the list and restarts the cycle from the first entry. removeCallbacks runs first so
     * that repeated calls do not leave several timers running side by side. The list is held by
     * reference, so later changes to it are seen by the timer and swipes, while size stays at the
     * count taken here. A null or empty list leaves the shown child as it was, because
     * setDataForView ignores null.
     */
    public void setArticleList(List<ArticleListBean.DataBean> s, Context context) {
        this.context = context;
        imageLoader = ImageLoaderHelper.getInstance(context);
        this.removeCallbacks(runnable);
        index = 0;
        size = s == null ? 0 : s.size();
        arrays = s;
        if (size>0) {
            if (null != arrays && arrays.size()>0) {
                setDataForView(arrays.get(index));
            }
            // The first timer step runs after 5000 ms and shows the entry at index 1.
            this.postDelayed(runnable, 5000);
        }else{
            setDataForView(null);
        }
    }

    /**
     * Inflates one child page. setDataForView casts its root to RelativeLayout and looks up
     * children by id, so the layout must keep that root type and those ids. The FrameLayout params
     * fit the switcher's FrameLayout base: full width, and the height of the content.
     */
    @Override
    public View makeView() {
        View view = View.inflate(getContext(), R.layout.lunbohome_top, null);
        view.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }


    /**
     * Slides the incoming child up from one of its own heights below (y goes from 1.0 to 0) in 300
     * ms. Together with animOut it gives the forward direction.
     */
    private Animation animIn() {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, -0.0F);
        animation.setDuration(300);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    /**
     * Slides the outgoing child up and out by one of its own heights (y goes from 0 to -1).
     */
    private Animation animOut() {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0F);
        animation.setDuration(300);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    /**
     * Reverse of animIn: the incoming child drops in from one height above (y goes from -1 to 0).
     * Backward swipes use it.
     */
    private Animation animInXiaHua() {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0F);
        animation.setDuration(300);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    /**
     * Reverse of animOut: the outgoing child slides down by one height (y goes from 0 to 1).
     */
    private Animation animOutXiaHua() {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.0f, Animation.RELATIVE_TO_SELF, 1.0F);
        animation.setDuration(300);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }


    /**
     * Fills the child that is currently hidden with the given entry and then flips to it. The two
     * children alternate, so the visible one is never rewritten while it is on screen. A null bean
     * does nothing: no fill and no flip. Children are reused, so every visibility and listener is
     * set again on each call. The listeners capture this bean, so their clicks act on the entry
     * the child was filled with.
     */
    private void setDataForView(final ArticleListBean.DataBean bean) {
        if (null != bean) {
            RelativeLayout local_relativelayout = (RelativeLayout) this.getNextView();
            TelnoTixSelectableRoundedImageView flag_img = (TelnoTixSelectableRoundedImageView) local_relativelayout.findViewById(R.id.flag_img);
            LinearLayout topLayout = (LinearLayout) local_relativelayout.findViewById(R.id.first_top_layout);
            LinearLayout bottomLayout = (LinearLayout) local_relativelayout.findViewById(R.id.first_bottom_layout);
            ImageView first_img1 = (ImageView) local_relativelayout.findViewById(R.id.first_img1);
            ImageView first_img2 = (ImageView) local_relativelayout.findViewById(R.id.first_img2);
            ImageView first_img3 = (ImageView) local_relativelayout.findViewById(R.id.first_img3);
            RelativeLayout first_img1_layout = (RelativeLayout) local_relativelayout.findViewById(R.id.first_img1_layout);
            RelativeLayout first_img2_layout = (RelativeLayout) local_relativelayout.findViewById(R.id.first_img2_layout);
            RelativeLayout first_img3_layout = (RelativeLayout) local_relativelayout.findViewById(R.id.first_img3_layout);

            // All three goods slots start INVISIBLE, which keeps their space. Only the slots that
            // have goods are made visible below, and this clears slots left visible by the entry
            // the child showed before.
            first_img1_layout.setVisibility(View.INVISIBLE);
            first_img2_layout.setVisibility(View.INVISIBLE);
            first_img3_layout.setVisibility(View.INVISIBLE);

            TextView abroad_country = (TextView) local_relativelayout.findViewById(R.id.abroad_country);
            // Appends a fixed suffix to the entry name.
            abroad_country.setText(bean.getName() + "馆");

            //旗舰店的图片
            imageLoader.displayImage2(flag_img, bean.getFlag_img());

            // Tapping the top area opens the goods list activity, with the entry id passed as the
            // string extra country_id.
            topLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TelnoTixGoodsListActivity.class);
                    intent.putExtra("country_id", "" + bean.getId());
                    context.startActivity(intent);
                }
            });

            // Swipe detection for the top area. ACTION_DOWN returns false, so the view keeps
            // handling the gesture and a plain tap still reaches the click listener above. On
            // ACTION_UP, a vertical move of more than 50 pixels changes the entry and returns
            // true. That consumes the up event, so no click fires.
            topLayout.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            x1 = event.getX();
                            y1 = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            x2 = event.getX();
                            y2 = event.getY();
                            //上移
                            if (y1 - y2 > 50) {
                                // Forward swipe. The upward animations must be in place before
                                // setDataForView calls showNext, because showNext uses whatever
                                // animations are current.
                                setInAnimation(animIn());
                                setOutAnimation(animOut());
                                // Cancels the pending timer step and posts a fresh one below, so
                                // the next automatic move comes a full 5000 ms after the swipe.
                                removeCallbacks(runnable);
                                if (size > 1) {
                                    index++;
                                    index %= size;
                                    if (null != arrays && arrays.size() > index) {
                                        setDataForView(arrays.get(index));
                                    }
                                    postDelayed(runnable, 5000);
                                } else {
                                    // With one or no entries nothing changes: setDataForView
                                    // ignores null, and the timer is not restarted.
                                    setDataForView(null);
                                }
                                return true;
                            }
                            //下移
                            else if (y2 - y1 > 50) {
                                // Backward swipe. The downward animations must be set before
                                // showNext runs inside setDataForView.
                                setInAnimation(animInXiaHua());
                                setOutAnimation(animOutXiaHua());
                                removeCallbacks(runnable);
                                if (size > 1) {
                                    // A move back from the first entry wraps to the last. Example:
                                    // with size 3, index 0 becomes 2, and index 2 becomes 1. The
                                    // modulo leaves a value that is already in range unchanged.
                                    if (0 == index) {
                                        index = size -1 ;
                                        if (null != arrays && arrays.size() > index) {
                                            setDataForView(arrays.get(index));
                                        }
                                    } else {
                                        index--;
                                        index %= size;
                                        if (null != arrays && arrays.size() > index) {
                                            setDataForView(arrays.get(index));
                                        }
                                    }
                                    // Restores the upward animations after the flip has started,
                                    // so the next timer step or forward swipe slides up again.
                                    setInAnimation(animIn());
                                    setOutAnimation(animOut());
                                    postDelayed(runnable, 5000);
                                } else {
                                    setDataForView(null);
                                }
                                return true;
                            }
                            break;

                    }
                    return false;
                }
            });

            // Same swipe handling as the top area, repeated here so that swipes starting on the
            // first goods image also change the entry. A short tap still falls through to the
            // image's click listener set below.
            first_img1.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            x1 = event.getX();
                            y1 = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            x2 = event.getX();
                            y2 = event.getY();
                            //上移
                            if (y1 - y2 > 50) {
                                setInAnimation(animIn());
                                setOutAnimation(animOut());
                                removeCallbacks(runnable);
                                if (size > 1) {
                                    index++;
                                    index %= size;
                                    if (null != arrays && arrays.size() > index) {
                                        setDataForView(arrays.get(index));
                                    }
                                    postDelayed(runnable, 5000);
                                } else {
                                    setDataForView(null);
                                }
                                return true;
                            }
                            //下移
                            else if (y2 - y1 > 50) {
                                setInAnimation(animInXiaHua());
                                setOutAnimation(animOutXiaHua());
                                removeCallbacks(runnable);
                                if (size > 1) {
                                    if (0 == index) {
                                        index = size -1 ;
                                        if (null != arrays && arrays.size() > index) {
                                            setDataForView(arrays.get(index));
                                        }
                                    } else {
                                        index--;
                                        index %= size;
                                        if (null != arrays && arrays.size() > index) {
                                            setDataForView(arrays.get(index));
                                        }
                                    }
                                    setInAnimation(animIn());
                                    setOutAnimation(animOut());
                                    postDelayed(runnable, 5000);
                                } else {
                                    setDataForView(null);
                                }
                                return true;
                            }
                            break;

                    }
                    return false;
                }
            });

            // Same swipe handling, for the second goods image.
            first_img2.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            x1 = event.getX();
                            y1 = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            x2 = event.getX();
                            y2 = event.getY();
                            //上移
                            if (y1 - y2 > 50) {
                                setInAnimation(animIn());
                                setOutAnimation(animOut());
                                removeCallbacks(runnable);
                                if (size > 1) {
                                    index++;
                                    index %= size;
                                    if (null != arrays && arrays.size() > index) {
                                        setDataForView(arrays.get(index));
                                    }
                                    postDelayed(runnable, 5000);
                                } else {
                                    setDataForView(null);
                                }
                                return true;
                            }
                            //下移
                            else if (y2 - y1 > 50) {
                                setInAnimation(animInXiaHua());
                                setOutAnimation(animOutXiaHua());
                                removeCallbacks(runnable);
                                if (size > 1) {
                                    if (0 == index) {
                                        index = size -1 ;
                                        if (null != arrays && arrays.size() > index) {
                                            setDataForView(arrays.get(index));
                                        }
                                    } else {
                                        index--;
                                        index %= size;
                                        if (null != arrays && arrays.size() > index) {
                                            setDataForView(arrays.get(index));
                                        }
                                    }
                                    setInAnimation(animIn());
                                    setOutAnimation(animOut());
                                    postDelayed(runnable, 5000);
                                } else {
                                    setDataForView(null);
                                }
                                return true;
                            }
                            break;

                    }
                    return false;
                }
            });

            // Same swipe handling, for the third goods image.
            first_img3.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            x1 = event.getX();
                            y1 = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            x2 = event.getX();
                            y2 = event.getY();
                            //上移
                            if (y1 - y2 > 50) {
                                setInAnimation(animIn());
                                setOutAnimation(animOut());
                                removeCallbacks(runnable);
                                if (size > 1) {
                                    index++;
                                    index %= size;
                                    if (null != arrays && arrays.size() > index) {
                                        setDataForView(arrays.get(index));
                                    }
                                    postDelayed(runnable, 5000);
                                } else {
                                    setDataForView(null);
                                }
                                return true;
                            }
                            //下移
                            else if (y2 - y1 > 50) {
                                setInAnimation(animInXiaHua());
                                setOutAnimation(animOutXiaHua());
                                removeCallbacks(runnable);
                                if (size > 1) {
                                    if (0 == index) {
                                        index = size -1 ;
                                        if (null != arrays && arrays.size() > index) {
                                            setDataForView(arrays.get(index));
                                        }
                                    } else {
                                        index--;
                                        index %= size;
                                        if (null != arrays && arrays.size() > index) {
                                            setDataForView(arrays.get(index));
                                        }
                                    }
                                    setInAnimation(animIn());
                                    setOutAnimation(animOut());
                                    postDelayed(runnable, 5000);
                                } else {
                                    setDataForView(null);
                                }
                                return true;
                            }
                            break;

                    }
                    return false;
                }
            });

            // Only the first three goods get a slot, and any further goods are ignored. A null
            // goods list leaves all three slots INVISIBLE.
            if (null != bean.getGoods()) {
                for (int i = 0; i < bean.getGoods().size(); i++) {

                    if (0 == i) {
                        first_img1_layout.setVisibility(View.VISIBLE);
                        //商品的图片
                        imageLoader.displayImage2(first_img1, bean.getGoods().get(i).getGoods_thumb());

                        // Opens the detail page for goods 0 of the captured bean, passing goods_id
                        // as a string.
                        first_img1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
                                intent.putExtra("goods_id", "" + bean.getGoods().get(0).getGoods_id());
                                context.startActivity(intent);
                            }
                        });
                    } else if (1 == i) {
                        first_img2_layout.setVisibility(View.VISIBLE);

                        imageLoader.displayImage2(first_img2, bean.getGoods().get(i).getGoods_thumb());

                        // Opens the detail page for goods 1 of the captured bean.
                        first_img2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
                                intent.putExtra("goods_id", "" + bean.getGoods().get(1).getGoods_id());
                                context.startActivity(intent);
                            }
                        });
                    } else if (2 == i) {
                        first_img3_layout.setVisibility(View.VISIBLE);
                        imageLoader.displayImage2(first_img3, bean.getGoods().get(i).getGoods_thumb());

                        // Opens the detail page for goods 2 of the captured bean.
                        first_img3.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
                                intent.putExtra("goods_id", "" + bean.getGoods().get(2).getGoods_id());
                                context.startActivity(intent);
                            }
                        });
                    }
                }

            }

            // Flips to the child just filled and runs the current in and out animations.
            this.showNext();//展示函数，显示下一个View
        }
    }

    /**
     * Reports the entry at index, or null when the list is null or empty. Taps consumed by the top
     * area or the goods images go to their own listeners instead.
     */
    @Override
    public void onClick(View view) {
        if (null != mListener) {
            ArticleListBean.DataBean data = null;
            if (null != arrays && arrays.size() > 0) {
                data = arrays.get(index);
            }
            mListener.onArticleClick(data);
        }
    }

    /**
     * Handles swipes that land on the switcher itself and not on a child that has its own
     * listener. The event is always passed on to super; after a swipe it goes as a cancel, so no
     * click follows.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Stores the touch start in the same fields that the child handlers use.
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            x1 = event.getX();
            y1 = event.getY();
        }
        if(event.getAction()==MotionEvent.ACTION_UP){
            x2 = event.getX();
            y2 = event.getY();
            //上移
            if (y1 - y2 > 50) {
                // Forward swipe, with the same steps as in the child handlers.
                setInAnimation(animIn());
                setOutAnimation(animOut());
                removeCallbacks(runnable);
                if (size > 1) {
                    index++;
                    index %= size;
                    if (null != arrays && arrays.size() > index) {
                        setDataForView(arrays.get(index));
                    }
                    postDelayed(runnable, 5000);
                } else {
                    setDataForView(null);
                }
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
            //下移
            else if (y2 - y1 > 50) {
                setInAnimation(animInXiaHua());
                setOutAnimation(animOutXiaHua());
                removeCallbacks(runnable);
                if (size > 1) {
                    // Wraps from the first entry to the last, as in the child handlers.
                    if (0 == index) {
                        index = size -1 ;
                        if (null != arrays && arrays.size() > index) {
                            setDataForView(arrays.get(index));
                        }
                    } else {
                        index--;
                        index %= size;
                        if (null != arrays && arrays.size() > index) {
                            setDataForView(arrays.get(index));
                        }
                    }
                    setInAnimation(animIn());
                    setOutAnimation(animOut());
                    postDelayed(runnable, 5000);
                } else {
                    setDataForView(null);
                }
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        // Down events, move events and plain taps pass through unchanged, so the click listener
        // registered in init fires on a tap.
        return super.onTouchEvent(event);
    }

    /**
     * Replaces any previous listener. Passing null turns off article click reports, because
     * onClick checks for null.
     */
    public void setOnMyClickListener(ArticleClickListener l) {
        mListener = l;
    }

    /**
     * Receives the entry shown when the switcher itself is tapped. The argument is null before any
     * non-empty list is set, because arrays starts as an empty list.
     */
    public interface ArticleClickListener {
        public void onArticleClick(ArticleListBean.DataBean bean);
    }

}
