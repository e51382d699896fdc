/*
 * Builds a home-page header that shows a sliding banner of photos, one per TelnoTix_PLAYER entry,
 * and sends taps on them to URLs. initViews inflates the layout and sizes the banner from the
 * screen width. setData stores the list and calls bindBanner, which fills the banner and installs
 * its image loader and click handlers. Banner positions index straight into dataList, so the list
 * given to setData must keep its order while the banner shows it. attachHeader and detachHeader
 * add and remove the inflated root on a ListView, and headerAttached guards the removal.
 */
package app.home.section;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telnotix.component.view.banner.TelnoTixHomeBannerView;
import com.telnotix.hamster.model.TelnoTix_PHOTO;
import com.telnotix.hamster.model.TelnoTix_PLAYER;
import com.telnotix.util.DebugLog;
import com.telnotix.util.SharedHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BannerSection extends BaseSection<TelnoTix_PLAYER>  implements  HeaderAttachable, HeaderAttachable2 {
    private LinearLayout rootView;
    private TelnoTixHomeBannerView<TelnoTix_PHOTO> bannerView;

    private ArrayList<TelnoTix_PHOTO> bannerItems;

    /**
     * Set by attachHeader and cleared by detachHeader, so removal only runs after the root was
     * actually added.
     */
    private boolean headerAttached;

    int itemMargin;




    /**
     * Optional receiver for bitmap taps; while it is null, bitmap taps are only logged.
     */
    private ImageClickListener imageClickListener = null;

    public BannerSection(Activity activity) {
        super(activity);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Horizontal margin on each side of the banner, in pixels, used below to derive the banner
        // height.
        itemMargin =
                activity.getResources().getDimensionPixelOffset(R.dimen.home_2_4_margin);
        // Inflated with no parent, so the root stays detached until attachHeader adds it to a
        // ListView.
        rootView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.home_banner_layout, null);
        RelativeLayout bannerLayout = rootView.findViewById(R.id.rl_banner_con);
        bannerView = rootView.findViewById(R.id.home_page_banner);
        /**
         *设置banner的宽高
         */
        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        layoutParams.width = getScreenWidth();
        // Height is two fifths of the width minus both margins, using integer division: with a
        // 1080 px screen and a 24 px margin, (1080 - 48) / 5 * 2 = 206 * 2 = 412 px.
        layoutParams.height = (layoutParams.width - itemMargin*2) /5*2;
        bannerView.setLayoutParams(layoutParams);
    }

    /**
     * 绑定商家广告
     */
    public void bindBanner() {
        int size = dataList.size();
        // Rebuilt on each call so the banner shows exactly the photos of the current dataList, in
        // the same order.
        bannerItems = new ArrayList<>();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                bannerItems.add(dataList.get(i).getPhoto());
            }
            // 设置内置样式
            bannerView.setBannerStyle(4);
            bannerView.setImages(bannerItems);
            // 设置加载图片的方式
            bannerView.setOnBannerImageListener(new TelnoTixHomeBannerView.OnBannerImageListener<TelnoTix_PHOTO>() {
                @Override
                public void loadImage(ImageView imageView, TelnoTix_PHOTO s) {
                    ImageLoader.getInstance().displayImage(s.getUrl(), imageView);
                }
            });
            // 设置点击广告监听事件
            bannerView.setOnBannerClickListener(new TelnoTixHomeBannerView.OnBannerClickListener() {
                @Override
                public void onBannerClick(View view, int position) {
                    // position indexes dataList directly, which works because bannerItems was
                    // built from dataList in order.
                    TelnoTix_PLAYER checkGoodsItems = dataList.get(position);
                    // With no action, the URL opens directly when it is present; with an action,
                    // URLs containing fenxiangzhuli need a stored uid first.
                    if (checkGoodsItems.getAction() == null) {
                        if (checkGoodsItems.getUrl() != null) {
                            SharedHelper.UrlRouter.getInstance().openUrl(activity, checkGoodsItems.getUrl());
                        }
                    } else {
                        if (checkGoodsItems.getUrl().contains("fenxiangzhuli")) {
                            SharedPreferences sp = activity.getSharedPreferences("userInfo", activity.MODE_PRIVATE);
                            // An empty uid in the userInfo preferences counts as logged out, so
                            // the URL is opened only after login through loginThenOpen.
                            String session = sp.getString("uid", "");
                            if (TextUtils.isEmpty(session)) {
                                System.out.println("需要登录");
                                SharedHelper.UrlRouter.loginThenOpen(activity, checkGoodsItems.getUrl());
                            } else {
                                SharedHelper.UrlRouter.getInstance().openUrl(activity, checkGoodsItems.getUrl());
                            }
                        } else {
                            SharedHelper.UrlRouter.getInstance().openUrl(activity, checkGoodsItems.getUrl());
                        }
                    }
                }
            });
        }

        //用于banner图片点击回调
        bannerView.setOnBitmapClickListener(new TelnoTixHomeBannerView.OnBitmapClickListener() {
            @Override
            public void onBitmapClick(int position) {
                DebugLog.logDebug("===bitmap=12=" + position);
                // Registered even when dataList is empty; any exception while looking up the photo
                // URL, such as a position outside dataList, is caught and ignored, so the tap does
                // nothing.
                try {
                    String url = dataList.get(position).getPhoto().getUrl();
                    DebugLog.logDebug("===bitmap=22=" + dataList.get(position).getPhoto().getUrl());
                    if (imageClickListener != null) {
                        imageClickListener.onImageClick(dataList.get(position).getPhoto().getUrl());
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    public  int getBannerHeight(){
        // Returns the size from the last measure pass, which is 0 until the banner has been laid
        // out.
        return bannerView.getMeasuredHeight();
    }


    public void startAutoPlay() {
        bannerView.setAutoPlayEnable(true);
        // Once auto play is enabled, the banner advances every 5000 ms.
        bannerView.setDelayTime(5000);
        bannerView.isAutoPlay(true);
    }

    public void attachHeader(ListView listView) {
        listView.addHeaderView(rootView);
        headerAttached = true;
    }

    public void setData(ArrayList<TelnoTix_PLAYER> list) {
        // Null or empty lists are ignored, leaving any banners from an earlier call in place.
        if (list == null || list.size() == 0) {
            return;
        }
        // Keeps the caller's list reference; the click handlers read it later by position.
        this.dataList = list;
        bindBanner();
    }

    // 监听器
    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    // 定义回调接口
    public interface ImageClickListener {
        void onImageClick(String url);
    }

    public void detachHeader(ListView listView) {
        if (headerAttached) {
            listView.removeHeaderView(rootView);
            headerAttached = false;
        }
    }
}
