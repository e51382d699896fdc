/*
 * Shows a brand directory as a grouped list with a letter side bar for quick jumps. Rows are built
 * in two stages that share the cities list. The hot-brand response clears the list, adds a header
 * row and one row holding every hot brand, then asks for the full brand list. The brand-list
 * response appends a header row and one row per brand for each group, then installs the adapter
 * and sticky headers. The views must exist before the first request goes out, because the response
 * handler writes into the RecyclerView.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telnotix.component.network.BrandFilterRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.adapter.BrandCityAdapter;
import com.telnotix.hamster.model.City;
import com.telnotix.hamster.model.TelnoTix_MyBrandList;
import com.telnotix.hamster.model.TelnoTix_SEARCHHOTBRAND;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.model.HotBrand;
import com.telnotix.hamster.view.WaveSideBarView;
import com.telnotix.util.ScreenUtil;
import com.google.gson.Gson;

import sticky.header.decoration.StickyHeaderDecoration;

import java.util.ArrayList;
import java.util.List;

public class BrandListActivity extends BaseActivity implements ResponseListener
{
    //顶部
    private TelnoTixTopView topView;

    private RecyclerView recyclerView;
    //字母右
    private WaveSideBarView sideBar;
    /**
     * Stays null until the brand-list response arrives, so letter taps made before then do
     * nothing.
     */
    private BrandCityAdapter cityAdapter;
    private BrandFilterRequest brandModel;


    private TelnoTix_MyBrandList brandList;

    private TelnoTix_SEARCHHOTBRAND hotBrandData;
    private RelativeLayout sideBarContainer;

    /**
     * Shared by both response branches: hot-brand rows come first and grouped brand rows are
     * appended after them, so adapter positions follow this order.
     */
    final List<City> cities = new ArrayList<City>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brandlist);
        initViews();
        setupTitleBar();

        if (brandModel == null) {
            brandModel = new BrandFilterRequest(BrandListActivity.this);
        }
        // The listener is registered before the first request so that its response reaches
        // onParserResult.
        brandModel.addResponseListener(this);

        // Starts the load chain; the goods/category_brand branch of onParserResult then asks for
        // the brand list.
        brandModel.getCategoryBrand("");
    }

    /**
     * 顶部
     */
    private void setupTitleBar() {
        topView.setTitleText("品牌街");

        topView.setLeftBackImage(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * 初始化View
     */
    private void initViews() {
        topView = (TelnoTixTopView) findViewById(R.id.topview);
        recyclerView = (RecyclerView) findViewById(R.id.cityrecyclerview);
        sideBarContainer = (RelativeLayout) findViewById(R.id.brand_sideBar_container);

        recyclerView.setLayoutManager(new LinearLayoutManager(BrandListActivity.this));

        sideBar = (WaveSideBarView) findViewById(R.id.brand_sideBar);
        sideBar.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                if (cityAdapter == null) {
                    return;
                }
                // 该字母首次出现的位置
                int position = cityAdapter.getPositionForLetter(letter);
                // A value of -1 means no row belongs to this letter, and the list is left where it
                // is.
                if (position != -1) {
                    recyclerView.scrollToPosition(position);
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) recyclerView.getLayoutManager();
                    // scrollToPosition alone may leave the row at the bottom edge; an offset of 0
                    // pins the row's top to the top of the list.
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        // 按WaveSideBarView的文字宽度设置容器宽度
        sideBar.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        LinearLayout.LayoutParams params =
                                ((LinearLayout.LayoutParams) sideBarContainer.getLayoutParams());
                        // getTextWidth is treated as a dp value and converted to pixels for the
                        // current screen density. It is set only when it changes: setting it
                        // lays the screen out again.
                        int width = ScreenUtil.dpToPx(BrandListActivity.this, sideBar.getTextWidth());
                        if (params.width != width) {
                            params.width = width;
                            sideBarContainer.setLayoutParams(params);
                        }
                    }
                });

    }

    @Override
    public void onParserResult(String urlString, String resultDate, TelnoTix_STATUS status)
    {
        if (urlString.equals("brand/list")) {
            if (status.getSucceed() == 1) {
                Gson gson = new Gson();
                brandList = gson.fromJson(resultDate, TelnoTix_MyBrandList.class);
                //分组数据
                List<String> pys = new ArrayList<>();

                // Each group adds one header row (type 1) and then its brands (type 0). For
                // example, group A with two brands and group B with one brand, after the two hot
                // rows at 0 and 1, gives A at 2, its brands at 3 and 4, B at 5 and its brand at 6.
                for (int i = 0; i < brandList.getData().size(); i++) {
                    String catrgoryname = brandList.getData().get(i).getInfo();

                    City cit = new City();
                    cit.setPys(catrgoryname);
                    cit.setType(1);//头
                    cit.setCityBottom(false);
                    pys.add(catrgoryname);
                    cities.add(cit);

                    // 商品
                    for (int j = 0; j < brandList.getData().get(i).getList().size(); j++) {
                        City cit1 = new City();
                        cit1.setName(brandList.getData().get(i).getList().get(j).getBrand_name());
                        // Every brand row carries its group's name so the adapter and the sticky
                        // header can find its group.
                        cit1.setPys(catrgoryname);
                        cit1.setType(0);//内容
                        cit1.setId(brandList.getData().get(i).getList().get(j).getBrand_id());
                        cit1.setLogo(brandList.getData().get(i).getList().get(j).getBrand_logo());
                        // Only the last brand of a group is marked as the bottom row; a group with
                        // no brands adds only its header.
                        if (j == brandList.getData().get(i).getList().size() - 1) {
                            cit1.setCityBottom(true);
                        } else {
                            cit1.setCityBottom(false);
                        }

                        cities.add(cit1);
                    }
                }

                // The adapter is created only here, so the side bar and the sticky headers work
                // only once this response is in.
                cityAdapter = new BrandCityAdapter(BrandListActivity.this, cities);
                recyclerView.setAdapter(cityAdapter);

                cityAdapter.setData(cities, BrandListActivity.this);

                //定义分割线

                StickyHeaderDecoration decoration = new StickyHeaderDecoration(cityAdapter);
                recyclerView.addItemDecoration(decoration);

            }

        }

        if (urlString.equals("goods/category_brand")) {
            if (status.getSucceed() == 1) {
                Gson gson = new Gson();
                hotBrandData = gson.fromJson(resultDate, TelnoTix_SEARCHHOTBRAND.class);
                // Clearing first keeps a repeated hot-brand response from stacking duplicate rows.
                cities.clear();

                City cit = new City();
                cit.setPys("热门品牌");
                cit.setType(1);//头
                cit.setCityBottom(false);

                cities.add(cit);

                // All hot brands go into a single type-2 row, which holds them as a list instead
                // of one row per brand.
                City cit1 = new City();
                cit1.setType(2);//其他
                cit1.setPys("热门品牌");

                List<HotBrand> listbrand = new ArrayList<>();

                //热门品牌
                for (int i = 0; i < hotBrandData.getData().size(); i++) {
                    HotBrand hotb = new HotBrand();
                    // Concatenating with "" turns each value into a String; a null value becomes
                    // the text "null".
                    hotb.setBrand_id("" + hotBrandData.getData().get(i).getBrand_id());
                    hotb.setBrand_name("" + hotBrandData.getData().get(i).getBrand_name());
                    hotb.setBrand_img("" + hotBrandData.getData().get(i).getLogo_img());
                    listbrand.add(hotb);
                }

                cit1.setList(listbrand);
                cit1.setCityBottom(true);

                cities.add(cit1);

                // The brand-list response appends its rows after these two hot-brand rows.
                if (brandModel == null) {
                    brandModel = new BrandFilterRequest(BrandListActivity.this);
                    brandModel.getBrandList();
                } else {
                    brandModel.getBrandList();
                }

            }
        }
    }

}
