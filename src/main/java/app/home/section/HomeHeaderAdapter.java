/*
 * Builds the home page's top header, made of a title image and eight content blocks, fills it from
 * a JSON payload, and adds it to or removes it from a ListView. initViews inflates the layout and
 * stores every view in fields. bindData and attachHeader read those fields, so initViews must have
 * run before either is called. bindData walks the top-level list by position, so entry i drives
 * block i, and each entry's inner list supplies up to two images with their ids. Clicking a block
 * opens its app_url through the URL router, and clicking one of its images opens a detail screen
 * for that image's id.
 */
package app.home.section;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.activity.BrandDetailActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.UrlRouter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页第一层header Adapter
 */

public class HomeHeaderAdapter extends BaseSection<TelnoTix_SIMPLEGOODS> {
    /**
     * Root of the inflated header. attachHeader adds this same instance to the ListView and
     * detachHeader removes it.
     */
    private LinearLayout headerView;


    /**
     * Its background must be a LayerDrawable, because bindData casts it to one in order to tint
     * it.
     */
    private LinearLayout headerContainer;
    private ImageView headerImage;

    /**
     * Blocks 0, 1, 6 and 7 have two images, fed by the first two entries of their inner list.
     * Blocks 2 to 5 have one image, fed by the first entry only.
     */
    private ImageView block0Image1;
    private ImageView block0Image2;
    private LinearLayout block0Layout;

    private ImageView block1Image1;
    private ImageView block1Image2;
    private LinearLayout block1Layout;

    private ImageView block2Image;
    private LinearLayout block2Layout;

    private ImageView block3Image;
    private LinearLayout block3Layout;

    private ImageView block4Image;
    private LinearLayout block4Layout;

    private ImageView block5Image;
    private LinearLayout block5Layout;

    private ImageView block6Image1;
    private ImageView block6Image2;
    private LinearLayout block6Layout;

    private ImageView block7Image1;
    private ImageView block7Image2;
    private LinearLayout block7Layout;

    /**
     * True from attachHeader until detachHeader. detachHeader uses it to skip removal when the
     * header was never added or has already been removed.
     */
    private boolean headerAttached;

    /**
     * Obtained in initViews. Every image shown by bindData is loaded through its displayImage2.
     */
    protected ImageLoaderHelper imageLoader;

    public HomeHeaderAdapter(Activity c) {
        super(c);
    }

    /**
     * Uses headerView, so it only works after initViews has inflated the layout. The flag set here
     * lets detachHeader know there is something to remove.
     */
    public void attachHeader(ListView listView) {
        listView.addHeaderView(headerView);
        headerAttached = true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        imageLoader = ImageLoaderHelper.getInstance(activity);

        // Inflated without a parent so that the view can later be handed to addHeaderView. As a
        // result, the layout params on the XML root are not applied here.
        headerView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.home_header, null);
        headerContainer = headerView.findViewById(R.id.default_home_header);
        headerImage = headerView.findViewById(R.id.header_img);

        block0Image1 = headerView.findViewById(R.id.block0_image1);
        block0Image2 = headerView.findViewById(R.id.block0_image2);
        block1Image1 = headerView.findViewById(R.id.block1_image1);
        block1Image2 = headerView.findViewById(R.id.block1_image2);
        block2Image = headerView.findViewById(R.id.block2_image);
        block3Image = headerView.findViewById(R.id.block3_image);
        block4Image = headerView.findViewById(R.id.block4_image);
        block5Image = headerView.findViewById(R.id.block5_image);
        // looked up but not bound to any data
        ImageView extraImage1 = headerView.findViewById(R.id.extraImage1);
        ImageView extraImage2 = headerView.findViewById(R.id.extraImage2);
        block6Image1 = headerView.findViewById(R.id.block6_image1);
        block6Image2 = headerView.findViewById(R.id.block6_image2);
        block7Image1 = headerView.findViewById(R.id.block7_image1);
        block7Image2 = headerView.findViewById(R.id.block7_image2);


        block0Layout = headerView.findViewById(R.id.block0_layout);
        block1Layout = headerView.findViewById(R.id.block1_layout);
        block2Layout = headerView.findViewById(R.id.block2_layout);
        block3Layout = headerView.findViewById(R.id.block3_layout);
        block4Layout = headerView.findViewById(R.id.block4_layout);
        block5Layout = headerView.findViewById(R.id.block5_layout);
        block6Layout = headerView.findViewById(R.id.block6_layout);
        block7Layout = headerView.findViewById(R.id.block7_layout);

        // These TextViews are declared below this method. Java field order does not affect these
        // assignments.
        block0_title = headerView.findViewById(R.id.block0_title);
        block0_desc = headerView.findViewById(R.id.block0_desc);
        block1_title = headerView.findViewById(R.id.block1_title);
        block1_desc = headerView.findViewById(R.id.block1_desc);
        block2_title = headerView.findViewById(R.id.block2_title);
        block2_desc = headerView.findViewById(R.id.block2_desc);
        block3_title = headerView.findViewById(R.id.block3_title);
        block3_desc = headerView.findViewById(R.id.block3_desc);
        block4_title = headerView.findViewById(R.id.block4_title);
        block4_desc = headerView.findViewById(R.id.block4_desc);
        block5_title = headerView.findViewById(R.id.block5_title);
        block5_desc = headerView.findViewById(R.id.block5_desc);
        block6_title = headerView.findViewById(R.id.block6_title);
        block6_desc = headerView.findViewById(R.id.block6_desc);
        block7_title = headerView.findViewById(R.id.block7_title);
        block7_desc = headerView.findViewById(R.id.block7_desc);



    }
    /**
     * Title and description views for blocks 0 to 7. In blocks 0, 1, 6 and 7 the description is
     * drawn as an outlined badge, while in blocks 2 to 5 it only gets a text color.
     */
    private TextView block0_title,block0_desc,block1_title,block1_desc,block2_title,block2_desc,block3_title,block3_desc,block4_title,block4_desc;
    private TextView block5_title,block5_desc,block6_title,block6_desc,block7_title,block7_desc;
    /**
     * Expects an object holding an allValue object with titlePic and a list array. optJSONObject
     * and optJSONArray return null when a key is absent, and the next call on that value then
     * throws a NullPointerException. Each call sets text, images and click listeners again,
     * replacing the earlier ones, so the method can be called again with fresh data.
     */
    public void bindData(JSONObject telnoTix_simplegoods) {
        JSONObject allValue = telnoTix_simplegoods.optJSONObject("allValue");
        final String titlePic = allValue.optString("titlePic");
        // titlePic is the only value read from allValue. It fills the large image at the top of
        // the header.
        imageLoader.displayImage2(headerImage, titlePic);

        // mutate() gives this view its own drawable state, so the tint does not spread to other
        // views built from the same resource. MULTIPLY by #f4f4f4 scales each channel by 244/255,
        // so a white layer becomes #f4f4f4 and darker layers darken slightly. setColorFilter
        // replaces any earlier filter, so repeated binds do not stack the tint.
        LayerDrawable layerDrawable = (LayerDrawable) headerContainer.getBackground().mutate();
        layerDrawable.setColorFilter(Color.parseColor("#f4f4f4"), PorterDuff.Mode.MULTIPLY);
        headerContainer.setBackgroundDrawable(layerDrawable);
        final JSONArray list = telnoTix_simplegoods.optJSONArray("list");

        // Position picks the block: entry 0 fills block 0 and entry 7 fills block 7. Entries from
        // index 8 on are parsed but match no branch. When there are fewer than eight entries, the
        // remaining blocks keep whatever they showed before.
        for (int i = 0; i < list.length(); i++) {
            JSONObject jsonObject = list.optJSONObject(i);
            final String app_url = jsonObject.optString("app_url");
            final String pic = jsonObject.optString("img");//暂时用不到。
            final String urlName = jsonObject.optString("urlName");
            final String desc = jsonObject.optString("desc");
            // Color.parseColor below throws IllegalArgumentException on text it cannot parse, so
            // every entry needs a value such as "#ff6600".
            final String sub_title_color = jsonObject.optString("sub_title_color");

            // Every entry must carry its own inner list array, because length() is called on it
            // directly.
            JSONArray list2 = jsonObject.optJSONArray("list");
            String image1 = "";
            String image2 = "";
            int goodsId1 = 0;
            int goodsId2 = 0;
            // Only the first two inner entries are used. For
            // [{"image":"a","id":11},{"image":"b","id":12},{"image":"c","id":13}], image1 is "a",
            // goodsId1 is 11, image2 is "b", goodsId2 is 12, and the third entry is ignored. With
            // a single entry, image2 keeps its initial value and goodsId2 stays 0, so the second
            // image would open id 0.
            for(int j = 0;j<list2.length();j++){
                JSONObject jsonObject2 = list2.optJSONObject(j);
                if(j==0){
                    image1 = jsonObject2.optString("image");
                    goodsId1 = jsonObject2.optInt("id");
                }else if(j==1){
                    image2 = jsonObject2.optString("image");
                    goodsId2 = jsonObject2.optInt("id");
                }

            }
            // The loop reassigns goodsId1 and goodsId2, so the anonymous listeners need these
            // final copies to capture them. Each iteration makes new copies, so each block's
            // listeners keep that block's ids.
            final int firstGoodsId = goodsId1;
            final int secondGoodsId = goodsId2;
            if(i==0){
                imageLoader.displayImage2(block0Image1, image1);
                imageLoader.displayImage2(block0Image2, image2);
                // The same urlName, desc, app_url and sub_title_color variables feed whichever
                // block this iteration selects.
                block0_title.setText(urlName);
                block0Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL router is handed the activity and this entry's app_url. Because
                        // app_url is a per-iteration final, every block opens its own target.
                        UrlRouter.getInstance().openUrl(activity,app_url);
                    }
                });
                block0Image1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(activity, TelnoTixGoodsDetailActivity.class);
                        // Concatenating with "" turns the int into text, so 11 is sent as the
                        // String extra "11" under "goods_id".
                        it.putExtra("goods_id", "" + firstGoodsId);
                        activity.startActivity(it);
                    }
                });
                block0Image2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(activity, TelnoTixGoodsDetailActivity.class);
                        it.putExtra("goods_id", "" + secondGoodsId);
                        activity.startActivity(it);
                    }
                });

                block0_desc.setText(desc);
                // A new drawable is made for each block: 25 px rounded corners and a 1 px outline
                // in the subtitle color. The text uses the same color, so the description reads as
                // an outlined tag.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(25);
                gradientDrawable.setStroke(1, Color.parseColor(sub_title_color));
                block0_desc.setBackground(gradientDrawable);
                block0_desc.setTextColor(Color.parseColor(sub_title_color));
            }else if(i == 1){
                // Block 1 follows the same pattern as block 0, using block 1's views and this
                // entry's values.
                imageLoader.displayImage2(block1Image1, image1);
                imageLoader.displayImage2(block1Image2, image2);
                block1_title.setText(urlName);
                block1Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.getInstance().openUrl(activity, app_url);


                    }
                });
                block1Image1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(activity, TelnoTixGoodsDetailActivity.class);
                        it.putExtra("goods_id", "" + firstGoodsId);
                        activity.startActivity(it);
                    }
                });
                block1Image2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(activity, TelnoTixGoodsDetailActivity.class);
                        it.putExtra("goods_id", "" + secondGoodsId);
                        activity.startActivity(it);
                    }
                });
                block1_desc.setText(desc);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(25);
                gradientDrawable.setStroke(1, Color.parseColor(sub_title_color));
                block1_desc.setBackground(gradientDrawable);
                block1_desc.setTextColor(Color.parseColor(sub_title_color));
            }else if(i==2){
                // Single-image block: it uses only image1 and firstGoodsId, so a second inner
                // entry has no effect here.
                imageLoader.displayImage2(block2Image, image1);

                block2_title.setText(urlName);
                block2_desc.setText(desc);
                // Blocks 2 to 5 color only the description text and set no outlined background.
                block2_desc.setTextColor(Color.parseColor(sub_title_color));
                block2Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.getInstance().openUrl(activity, app_url);

                    }
                });
                block2Image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(activity, TelnoTixGoodsDetailActivity.class);
                        it.putExtra("goods_id", "" + firstGoodsId);
                        activity.startActivity(it);
                    }
                });
            }else if(i==3){
                // Block 3 repeats the single-image pattern of block 2 with its own views.
                imageLoader.displayImage2(block3Image, image1);
                block3_title.setText(urlName);
                block3_desc.setText(desc);
                block3_desc.setTextColor(Color.parseColor(sub_title_color));
                block3Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.getInstance().openUrl(activity,app_url);

                    }
                });
                block3Image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(activity, TelnoTixGoodsDetailActivity.class);
                        it.putExtra("goods_id", "" + firstGoodsId);
                        activity.startActivity(it);
                    }
                });
            }else if(i==4){
                // Block 4 is bound the same way as blocks 2 and 3.
                imageLoader.displayImage2(block4Image, image1);
                block4_title.setText(urlName);
                block4_desc.setText(desc);
                block4_desc.setTextColor(Color.parseColor(sub_title_color));
                block4Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.getInstance().openUrl(activity, app_url);

                    }
                });
                block4Image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(activity, TelnoTixGoodsDetailActivity.class);
                        it.putExtra("goods_id", "" + firstGoodsId);
                        activity.startActivity(it);
                    }
                });
            }else if(i==5){
                // Block 5 is the last single-image block and is bound like blocks 2 to 4.
                imageLoader.displayImage2(block5Image, image1);
                block5_title.setText(urlName);
                block5_desc.setText(desc);
                block5_desc.setTextColor(Color.parseColor(sub_title_color));
                block5Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.getInstance().openUrl(activity, app_url);

                    }
                });
                block5Image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(activity, TelnoTixGoodsDetailActivity.class);
                        it.putExtra("goods_id", "" + firstGoodsId);
                        activity.startActivity(it);
                    }
                });
            }else if(i == 6){
                // Block 6 is laid out like blocks 0 and 1. It has two images, each opening the
                // goods detail screen for its own id, and an outlined description.
                imageLoader.displayImage2(block6Image1, image1);
                imageLoader.displayImage2(block6Image2, image2);
                block6_title.setText(urlName);
                block6Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.getInstance().openUrl(activity, app_url);
                    }
                });
                block6Image1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(activity, TelnoTixGoodsDetailActivity.class);
                        it.putExtra("goods_id", "" + firstGoodsId);
                        activity.startActivity(it);
                    }
                });
                block6Image2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(activity, TelnoTixGoodsDetailActivity.class);
                        it.putExtra("goods_id", "" + secondGoodsId);
                        activity.startActivity(it);
                    }
                });

                block6_desc.setText(desc);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(25);
                gradientDrawable.setStroke(1, Color.parseColor(sub_title_color));
                block6_desc.setBackground(gradientDrawable);
                block6_desc.setTextColor(Color.parseColor(sub_title_color));
            }else if(i==7){
                imageLoader.displayImage2(block7Image1, image1);
                imageLoader.displayImage2(block7Image2, image2);
                block7_title.setText(urlName);
                block7Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.getInstance().openUrl(activity, app_url);

                    }
                });
                // Unlike every other block, block 7's images open the brand detail screen, and
                // they pass the id under "id" instead of "goods_id".
                block7Image1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, BrandDetailActivity.class);
                        intent.putExtra("id", "" + firstGoodsId);
                        activity.startActivity(intent);
                    }
                });
                block7Image2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, BrandDetailActivity.class);
                        intent.putExtra("id", "" + secondGoodsId);
                        activity.startActivity(intent);
                    }
                });

                // Like blocks 0, 1 and 6, block 7 gets the outlined badge and colored text for its
                // description.
                block7_desc.setText(desc);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(25);
                gradientDrawable.setStroke(1, Color.parseColor(sub_title_color));
                block7_desc.setBackground(gradientDrawable);
                block7_desc.setTextColor(Color.parseColor(sub_title_color));
            }
        }
    }

    /**
     * Removes the header only if attachHeader added it and it has not been removed since. Clearing
     * the flag makes a second call do nothing.
     */
    public void detachHeader(ListView listView) {
        if (headerAttached) {
            listView.removeHeaderView(headerView);
            headerAttached = false;
        }
    }
}
