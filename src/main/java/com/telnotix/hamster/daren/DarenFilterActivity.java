/*
 * A filter screen that receives category, brand, price, country, ship-from and attribute option
 * lists in a Bundle, lets the user pick one option in each of the first five groups, and returns
 * the choices to its caller. onCreate reads the lists and hint strings first, then builds five
 * collapsible header sections above an expandable attribute list. Grid taps arrive in
 * onFilterSelected, which moves the isSelected flag on the model items and records each choice in
 * two parallel five-slot arrays, one for display text and one for ids. Confirm sends the mutated
 * lists back under the keys they came in with, together with a JSON-encoded TelnoTix_FILTER, while
 * reset clears every flag and slot without leaving the screen.
 */
package com.telnotix.hamster.daren;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.adapter.FilterAttrAdapter;
import com.telnotix.hamster.adapter.FilterGridAdapter;
import com.telnotix.hamster.adapter.FilterGridAdapter.OnGridItemSelectedListener;
import com.telnotix.hamster.model.TelnoTix_ATTR_LIST;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_FILTER_ATTR;
import com.telnotix.hamster.model.TelnoTix_FILTER_BRAND;
import com.telnotix.hamster.model.TelnoTix_FILTER_CATEGORY;
import com.telnotix.hamster.model.TelnoTix_FILTER_COUNTRY;
import com.telnotix.hamster.model.TelnoTix_FILTER_PARENT;
import com.telnotix.hamster.model.TelnoTix_FILTER_PRICE;
import com.telnotix.hamster.model.TelnoTix_PRICE_RANGE;
import com.telnotix.util.DebugLog;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Acts as the click listener for the back, reset and confirm buttons, and as the
 * OnGridItemSelectedListener handed to all five FilterGridAdapter instances, so every grid tap in
 * this screen ends up in onFilterSelected.
 */
public class DarenFilterActivity extends BaseActivity implements OnClickListener,  OnGridItemSelectedListener{

    /**
     * The option lists are the objects read from the incoming Bundle and are changed in place:
     * taps and reset flip isSelected on their items, and confirm puts these same fields back into
     * the result.
     */
    public ArrayList<TelnoTix_FILTER_CATEGORY> categories;
    public ArrayList<TelnoTix_FILTER_BRAND> brands;
    public ArrayList<TelnoTix_FILTER_COUNTRY> countries;
    public ArrayList<TelnoTix_FILTER_PRICE> prices;
    /**
     * Read from and written back under the Bundle key "parent", not a ship-from key.
     */
    public ArrayList<TelnoTix_FILTER_PARENT> shipFromList;
    /**
     * Each entry's getAttrs() holds TelnoTix_ATTR_LIST items, which reset casts to clear their
     * flags.
     */
    public ArrayList<TelnoTix_FILTER_ATTR> attrs;


    // Views
    private LinearLayout contentLayout;
    /**
     * Shows the five sections as header views above the attribute groups from attrAdapter; group
     * clicks are handled by the listener set in initViews.
     */
    private ExpandableListView filterList;
    private ImageView backButton;
    private TextView resetButton;
    private TextView confirmButton;
    /**
     * Any touch on this view closes the screen.
     */
    private View dismissArea;
    /**
     * Shown in place of the list and content layouts when the visibility test in initViews finds
     * nothing to filter.
     */
    private LinearLayout emptyLayout;

    /**
     * Only the price and brand layouts have a container; it is hidden together with the toggle row
     * when their list is empty.
     */
    private LinearLayout priceContainer;
    GridView priceGrid;

    GridView brandGrid;
    private LinearLayout brandContainer;

    GridView categoryGrid;


    // Data
    // Expand/collapse hint text
    private String collapsedHint;
    /**
     * collapsedHint, which readIntentData builds with a leading space, is shown while a section is
     * closed with nothing chosen, and expandedHint while it is open with nothing chosen; both are
     * drawn in grey.
     */
    private String expandedHint;
    /**
     * Besides showing attrs, it holds attrValues, which confirm joins into the attribute filter
     * string, and clearSelection, which reset calls.
     */
    private FilterAttrAdapter attrAdapter;

    private FilterGridAdapter categoryAdapter;
    private FilterGridAdapter brandAdapter;
    private FilterGridAdapter priceAdapter;

    private FilterGridAdapter countryAdapter;
    private FilterGridAdapter shipFromAdapter;

    // Expand state
    boolean categoryExpanded = false;

    /**
     * Every expanded flag starts false, so each section first appears collapsed; its toggle click
     * flips the flag, and reset reads it to choose between the two hints.
     */
    boolean brandExpanded = false;

    boolean priceExpanded = false;
    boolean countryExpanded = false;
    boolean shipFromExpanded = false;

    /**
     * An empty string means the group is unchosen; readIntentData fills all five slots with "" so
     * every TextUtils.isEmpty check picks a hint until a name is stored.
     */
    private String[] selectedValues = new String[5]; // [category, brand, price, country, ship-from]
    /**
     * Slots stay null until a flagged item or a tap fills them. Slot 2 holds a
     * TelnoTix_PRICE_RANGE built from the chosen price's min and max; the others hold what the
     * item's id getter returns, or the values reset stores.
     */
    private Object[] selectedIds = new Object[5]; // [category, brand, price, country, ship-from]

    /**
     * The Bundle passed under the "data" extra; readIntentData reads all six lists from it.
     */
    Bundle filterBundle;

    /**
     * Each section's header is inflated with a null parent and added to filterList by its setup
     * method; tapping the toggle row shows or hides the grid, and the value text shows either a
     * hint or the current choice.
     */
    View categoryHeader;
    LinearLayout categoryToggle;
    TextView categoryLabel;
    TextView categoryValue;

    View brandHeader;
    LinearLayout brandToggle;
    TextView brandLabel;
    TextView brandValue;

    View priceHeader;
    LinearLayout priceToggle;
    TextView priceLabel;
    TextView priceValue;

    View countryHeader;
    LinearLayout countryToggle;
    TextView countryLabel;
    TextView countryValue;
    GridView countryGrid;

    View shipFromHeader;
    LinearLayout shipFromToggle;
    TextView shipFromLabel;
    TextView shipFromValue;
    GridView shipFromGrid;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_daren_filter);

        PushAgent.getInstance(this).onAppStart();


        // readIntentData must run before initViews, because initViews and each setup method read
        // the option lists, the two hints and the empty display slots it prepares.
        readIntentData();
        initViews();

    }

    /**
     * 初始化控件
     */
    private void initViews() {

        // Wires the buttons, installs the dismiss and group-click handlers, chooses between the
        // list and the empty layout, then adds the five section headers before setting the
        // attribute adapter.
        backButton = findViewById(R.id.daren_filter_back);
        resetButton = findViewById(R.id.daren_filter_reset);
        confirmButton = findViewById(R.id.daren_filter_confirm);

        // All three buttons share this activity's onClick, which tells them apart by view id.
        backButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);


        dismissArea = findViewById(R.id.daren_filter_dismiss_area);

        // Click blank area to dismiss
        dismissArea.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The first touch event of any kind closes the screen through the overridden
                // finish, so the exit animation still plays; returning true consumes the event.
                finish();
                return true;
            }
        });

        // Init ListView
        filterList = findViewById(R.id.daren_filter_listview);

        // Click first level to expand/collapse
        filterList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Toggles the group by hand and returns true so ExpandableListView skips its own
                // toggle, which would otherwise run after this one and undo it.
                if (filterList.isGroupExpanded(groupPosition)) {
                    // Collapsed logic
                    filterList.collapseGroup(groupPosition);
                } else {
                    // Expanded logic
                    filterList.expandGroup(groupPosition);
                }
                return true;
            }
        });
        contentLayout = findViewById(R.id.daren_filter_content_layout);
        emptyLayout = findViewById(R.id.daren_filter_empty_layout);

        // Because && binds tighter than ||, the list shows when any one of categories, brands,
        // prices or attrs is non-null and non-empty; countries and shipFromList do not affect this
        // choice. Example: all three of the first lists empty but attrs with two groups still
        // gives VISIBLE.
        if(categories != null && categories.size()>0||(brands != null && brands.size()>0||(prices != null && prices.size()>0)||(attrs != null && attrs.size()>0))){
            filterList.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }else{
            filterList.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }

        // Initialize sections
        setupShipFromSection();   // 第一个：发货地
        setupCategorySection();   // 第二个：分类
        setupBrandSection();      // 第三个：品牌
        setupPriceSection();      // 第四个：价格
        setupCountrySection();    // 第五个：国家

        // 设置属性列表适配器
        attrAdapter = new FilterAttrAdapter(this, attrs);
        // All headers are added before setAdapter, which older ListView releases require; headers
        // stack in the order the setup calls added them, so ship-from is at the top and country at
        // the bottom.
        filterList.setAdapter(attrAdapter);
    }

    /**
     * Builds the brand section from its own layout. It first paints the collapsed hint, then
     * overwrites it with the first brand flagged isSelected, so an item already flagged in the
     * incoming list shows as chosen.
     */
    void setupBrandSection() {
        brandHeader = LayoutInflater.from(this).inflate(R.layout.item_daren_filter_brand, null);
        brandContainer = brandHeader.findViewById(R.id.filter_brand_container);
        brandToggle = brandHeader.findViewById(R.id.filter_brand_toggle);
        brandLabel = brandHeader.findViewById(R.id.filter_brand_label);
        // The label comes from a string resource, while the country and ship-from sections set
        // fixed literal labels.
        brandLabel.setText(resources.getString(R.string.goods_brand));
        brandValue = brandHeader.findViewById(R.id.filter_brand_value);
        brandHeader.findViewById(R.id.filter_brand_arrow);
        brandGrid = brandHeader.findViewById(R.id.filter_brand_grid);
        // Two columns with 6 between items; setHorizontalSpacing and setVerticalSpacing take
        // pixels, not dp.
        brandGrid.setNumColumns(2);
        brandGrid.setGravity(Gravity.CENTER);
        brandGrid.setHorizontalSpacing(6);
        brandGrid.setVerticalSpacing(6);

        brandAdapter = new FilterGridAdapter(this, 0, brands);
        // Taps in this grid come back through onFilterSelected, where case 1 updates brands and
        // slot 1.
        brandAdapter.setOnGridItemSelectedListener(this);
        
        // Set initial visibility based on collapsed state
        if (brandExpanded) {
            // When called from initViews, brandExpanded is still false, so at startup only the
            // else branch runs; with slot 1 still empty it shows collapsedHint in grey.
            brandGrid.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(selectedValues[1])) {
                brandValue.setText(expandedHint);
                brandValue.setTextColor(Color.parseColor("#999999"));
            } else {
                brandValue.setText(selectedValues[1]);
                brandValue.setTextColor(resources.getColor(R.color.theme_color));
            }
        } else {
            brandGrid.setVisibility(View.GONE);
            if (TextUtils.isEmpty(selectedValues[1])) {
                brandValue.setText(collapsedHint);
                brandValue.setTextColor(Color.parseColor("#999999"));
            } else {
                brandValue.setText(selectedValues[1]);
                brandValue.setTextColor(resources.getColor(R.color.theme_color));
            }
        }
        // Flips brandExpanded and the grid's visibility, then repaints the value: the chosen brand
        // in theme color if slot 1 is set, otherwise the hint for the new state in grey. Example:
        // closed with nothing chosen shows collapsedHint; one tap opens the grid and shows
        // expandedHint; a second tap goes back.
        brandToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (brandExpanded) {
                    // Collapsing
                    brandExpanded = false;
                    brandGrid.setVisibility(View.GONE);
                    
                    if (TextUtils.isEmpty(selectedValues[1])) {
                        // Not selected - show collapsed hint
                        brandValue.setText(collapsedHint);
                        brandValue.setTextColor(Color.parseColor("#999999"));
                    } else {
                        // Already selected - show selected value
                        brandValue.setText(selectedValues[1]);
                        brandValue.setTextColor(resources.getColor(R.color.theme_color));
                    }
                } else {
                    // Expanding
                    brandExpanded = true;
                    brandGrid.setVisibility(View.VISIBLE);
                    
                    if (TextUtils.isEmpty(selectedValues[1])) {
                        // Not selected - show expanded hint
                        brandValue.setText(expandedHint);
                        brandValue.setTextColor(Color.parseColor("#999999"));
                    } else {
                        // Already selected - show selected value
                        brandValue.setText(selectedValues[1]);
                        brandValue.setTextColor(resources.getColor(R.color.theme_color));
                    }
                }
            }
        });
        brandGrid.setAdapter(brandAdapter);
        // Without brands the container and toggle are hidden, but the header is still added below,
        // just with its contents gone.
        if (brands != null && brands.size() > 0) {
            brandContainer.setVisibility(View.VISIBLE);
            brandToggle.setVisibility(View.VISIBLE);
        } else {
            brandContainer.setVisibility(View.GONE);
            brandToggle.setVisibility(View.GONE);
        }
        filterList.addHeaderView(brandHeader);
        // Takes only the first flagged brand and stops. Example: with the items at indexes 2 and 5
        // both flagged, index 2's name and id are stored. This runs after the hint was painted, so
        // the name wins.
        if (brands != null && brands.size() > 0) {
            for (int i = 0; i < brands.size(); i++) {
                if (brands.get(i).isSelected()) {
                    selectedValues[1] = brands.get(i).getBrand_name();
                    selectedIds[1] = brands.get(i).getBrand_id();
                    brandValue.setText(selectedValues[1]);
                    brandValue.setTextColor(resources.getColor(R.color.theme_color));
                    break;
                }
            }
        }
    }

    /**
     * Back, the dismiss touch and confirm all go through this override, so each exit uses
     * exit_to_right; overridePendingTransition must follow finish directly to apply to this
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        // Custom exit animation: exit_to_right + hold
        overridePendingTransition(R.anim.exit_to_right, R.anim.hold);
    }

    /**
     * Same pattern as the brand section, built on the shared group layout with no container, so
     * only the toggle row is hidden when countries is empty. It uses slot 3 and case 3 of
     * onFilterSelected.
     */
    void setupCountrySection() {
        countryHeader = LayoutInflater.from(this).inflate(R.layout.item_daren_filter_group, null);
        countryToggle = countryHeader.findViewById(R.id.filter_group_toggle);
        countryLabel = countryHeader.findViewById(R.id.filter_group_label);
        countryLabel.setText("国家");
        countryValue = countryHeader.findViewById(R.id.filter_group_value);
        // This empty text is replaced below, by a hint or by a flagged country's name, before the
        // screen is drawn.
        countryValue.setText(selectedValues[3]);
        countryHeader.findViewById(R.id.filter_group_arrow);
        countryGrid = countryHeader.findViewById(R.id.filter_grid);
        countryGrid.setNumColumns(2);
        countryGrid.setGravity(Gravity.CENTER);
        countryGrid.setHorizontalSpacing(6);
        countryGrid.setVerticalSpacing(6);
        countryAdapter = new FilterGridAdapter(this, 0, countries);
        countryAdapter.setOnGridItemSelectedListener(this);
        
        // Set initial visibility based on collapsed state
        if (countryExpanded) {
            countryGrid.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(selectedValues[3])) {
                countryValue.setText(expandedHint);
                countryValue.setTextColor(Color.parseColor("#999999"));
            } else {
                countryValue.setText(selectedValues[3]);
                countryValue.setTextColor(resources.getColor(R.color.theme_color));
            }
        } else {
            countryGrid.setVisibility(View.GONE);
            if (TextUtils.isEmpty(selectedValues[3])) {
                countryValue.setText(collapsedHint);
                countryValue.setTextColor(Color.parseColor("#999999"));
            } else {
                countryValue.setText(selectedValues[3]);
                countryValue.setTextColor(resources.getColor(R.color.theme_color));
            }
        }
        // Works like the brand toggle, keyed on countryExpanded and slot 3.
        countryToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countryExpanded) {
                    // Collapsing
                    countryExpanded = false;
                    countryGrid.setVisibility(View.GONE);
                    
                    if (TextUtils.isEmpty(selectedValues[3])) {
                        // Not selected - show collapsed hint
                        countryValue.setText(collapsedHint);
                        countryValue.setTextColor(Color.parseColor("#999999"));
                    } else {
                        // Already selected - show selected value
                        countryValue.setText(selectedValues[3]);
                        countryValue.setTextColor(resources.getColor(R.color.theme_color));
                    }
                } else {
                    // Expanding
                    countryExpanded = true;
                    countryGrid.setVisibility(View.VISIBLE);
                    
                    if (TextUtils.isEmpty(selectedValues[3])) {
                        // Not selected - show expanded hint
                        countryValue.setText(expandedHint);
                        countryValue.setTextColor(Color.parseColor("#999999"));
                    } else {
                        // Already selected - show selected value
                        countryValue.setText(selectedValues[3]);
                        countryValue.setTextColor(resources.getColor(R.color.theme_color));
                    }
                }
            }
        });

        // Only the toggle row needs hiding here; the grid is already GONE from the collapsed
        // branch above.
        countryGrid.setAdapter(countryAdapter);
        if (countries != null && countries.size() > 0) {
            countryToggle.setVisibility(View.VISIBLE);
        } else {
            countryToggle.setVisibility(View.GONE);
        }
        filterList.addHeaderView(countryHeader);
        // Restores the first country flagged isSelected: getName goes to the display slot and
        // getId to slot 3, which confirm turns into text.
        if (countries != null && countries.size() > 0) {
            for (int i = 0; i < countries.size(); i++) {
                if (countries.get(i).isSelected()) {
                    selectedValues[3] = countries.get(i).getName();
                    selectedIds[3] = countries.get(i).getId();
                    countryValue.setText(selectedValues[3]);
                    countryValue.setTextColor(resources.getColor(R.color.theme_color));
                    break;
                }
            }
        }
    }

    /**
     * Runs before any view exists and only fills fields: the two hints, an empty string in each
     * display slot, and the six lists from the Bundle.
     */
    void readIntentData(){
        // Initialize hint texts
        collapsedHint = " " + getResources().getString(R.string.daren_filter_all);
        expandedHint =  getResources().getString(R.string.daren_pick_filter);
        for (int i = 0; i < selectedValues.length; i++) {
            selectedValues[i] = "";
        }
        // getBundleExtra returns null when no "data" extra was given, and the next line calls a
        // method on the result, so this screen needs that extra when it is started.
        filterBundle  = this.getIntent().getBundleExtra("data");
        categories = (ArrayList<TelnoTix_FILTER_CATEGORY>) filterBundle.getSerializable("category");
        brands = (ArrayList<TelnoTix_FILTER_BRAND>) filterBundle.getSerializable("brand");
        countries = (ArrayList<TelnoTix_FILTER_COUNTRY>) filterBundle.getSerializable("country");
        // Ship-from options travel under "parent", the same key confirm uses to send them back.
        shipFromList = (ArrayList<TelnoTix_FILTER_PARENT>) filterBundle.getSerializable("parent");
        prices = (ArrayList<TelnoTix_FILTER_PRICE>) filterBundle.getSerializable("price");

        attrs = (ArrayList<TelnoTix_FILTER_ATTR>) filterBundle.getSerializable("filter_attr");
        // These lines call size() on brands, prices, categories and attrs, so those four keys must
        // be present in the Bundle; countries and shipFromList may be absent.
        DebugLog.logDebug("品牌："+brands.size());
        DebugLog.logDebug("品牌："+prices.size());
        DebugLog.logDebug("品牌："+categories.size());
        DebugLog.logDebug("品牌："+attrs.size());
    }


    /**
     * Builds the ship-from section, which is added first and so sits at the top of the headers. It
     * mirrors the country section, using slot 4 and case 4, with a fixed literal label.
     */
    void setupShipFromSection() {
        shipFromHeader = LayoutInflater.from(this).inflate(R.layout.item_daren_filter_group, null);
        shipFromToggle = shipFromHeader.findViewById(R.id.filter_group_toggle);
        shipFromLabel = shipFromHeader.findViewById(R.id.filter_group_label);
        shipFromLabel.setText("发货地");
        shipFromValue = shipFromHeader.findViewById(R.id.filter_group_value);
        shipFromValue.setText(selectedValues[4]);
        shipFromHeader.findViewById(R.id.filter_group_arrow);
        shipFromGrid = shipFromHeader.findViewById(R.id.filter_grid);
        shipFromGrid.setNumColumns(2);
        shipFromGrid.setGravity(Gravity.CENTER);
        shipFromGrid.setHorizontalSpacing(6);
        shipFromGrid.setVerticalSpacing(6);
        shipFromAdapter = new FilterGridAdapter(this, 0, shipFromList);
        shipFromAdapter.setOnGridItemSelectedListener(this);
        
        // Set initial visibility based on collapsed state
        if (shipFromExpanded) {
            shipFromGrid.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(selectedValues[4])) {
                shipFromValue.setText(expandedHint);
                shipFromValue.setTextColor(Color.parseColor("#999999"));
            } else {
                shipFromValue.setText(selectedValues[4]);
                shipFromValue.setTextColor(resources.getColor(R.color.theme_color));
            }
        } else {
            shipFromGrid.setVisibility(View.GONE);
            if (TextUtils.isEmpty(selectedValues[4])) {
                shipFromValue.setText(collapsedHint);
                shipFromValue.setTextColor(Color.parseColor("#999999"));
            } else {
                shipFromValue.setText(selectedValues[4]);
                shipFromValue.setTextColor(resources.getColor(R.color.theme_color));
            }
        }
        // Same toggle logic as the other sections, keyed on shipFromExpanded and slot 4.
        shipFromToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shipFromExpanded) {
                    // Collapsing
                    shipFromExpanded = false;
                    shipFromGrid.setVisibility(View.GONE);
                    
                    if (TextUtils.isEmpty(selectedValues[4])) {
                        // Not selected - show collapsed hint
                        shipFromValue.setText(collapsedHint);
                        shipFromValue.setTextColor(Color.parseColor("#999999"));
                    } else {
                        // Already selected - show selected value
                        shipFromValue.setText(selectedValues[4]);
                        shipFromValue.setTextColor(resources.getColor(R.color.theme_color));
                    }
                } else {
                    // Expanding
                    shipFromExpanded = true;
                    shipFromGrid.setVisibility(View.VISIBLE);
                    
                    if (TextUtils.isEmpty(selectedValues[4])) {
                        // Not selected - show expanded hint
                        shipFromValue.setText(expandedHint);
                        shipFromValue.setTextColor(Color.parseColor("#999999"));
                    } else {
                        // Already selected - show selected value
                        shipFromValue.setText(selectedValues[4]);
                        shipFromValue.setTextColor(resources.getColor(R.color.theme_color));
                    }
                }
            }
        });

        shipFromGrid.setAdapter(shipFromAdapter);
        if (shipFromList != null && shipFromList.size() > 0) {
            shipFromToggle.setVisibility(View.VISIBLE);
        } else {
            shipFromToggle.setVisibility(View.GONE);
        }
        filterList.addHeaderView(shipFromHeader);
        // Restores the first flagged ship-from item; its getId lands in slot 4 and is later sent
        // through setPartner_ru_id.
        if (shipFromList != null && shipFromList.size() > 0) {
            for (int i = 0; i < shipFromList.size(); i++) {
                if (shipFromList.get(i).isSelected()) {
                    selectedValues[4] = shipFromList.get(i).getName();
                    selectedIds[4] = shipFromList.get(i).getId();
                    shipFromValue.setText(selectedValues[4]);
                    shipFromValue.setTextColor(resources.getColor(R.color.theme_color));
                    break;
                }
            }
        }
    }

    /**
     * Category section on the shared group layout with a resource label; slot 0 gets getCat_id,
     * which confirm casts to String.
     */
    void setupCategorySection() {
        categoryHeader = LayoutInflater.from(this).inflate(R.layout.item_daren_filter_group, null);
        categoryToggle = categoryHeader.findViewById(R.id.filter_group_toggle);
        categoryLabel = categoryHeader.findViewById(R.id.filter_group_label);
        categoryLabel.setText(resources.getString(R.string.goods_category));
        categoryValue = categoryHeader.findViewById(R.id.filter_group_value);
        categoryValue.setText(selectedValues[0]);
        categoryHeader.findViewById(R.id.filter_group_arrow);
        categoryGrid = categoryHeader.findViewById(R.id.filter_grid);
        categoryGrid.setNumColumns(2);
        categoryGrid.setGravity(Gravity.CENTER);
        categoryGrid.setHorizontalSpacing(6);
        categoryGrid.setVerticalSpacing(6);
        categoryAdapter = new FilterGridAdapter(this, 0, categories);
        categoryAdapter.setOnGridItemSelectedListener(this);
        
        // Set initial visibility based on collapsed state
        if (categoryExpanded) {
            categoryGrid.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(selectedValues[0])) {
                categoryValue.setText(expandedHint);
                categoryValue.setTextColor(Color.parseColor("#999999"));
            } else {
                categoryValue.setText(selectedValues[0]);
                categoryValue.setTextColor(resources.getColor(R.color.theme_color));
            }
        } else {
            categoryGrid.setVisibility(View.GONE);
            if (TextUtils.isEmpty(selectedValues[0])) {
                categoryValue.setText(collapsedHint);
                categoryValue.setTextColor(Color.parseColor("#999999"));
            } else {
                categoryValue.setText(selectedValues[0]);
                categoryValue.setTextColor(resources.getColor(R.color.theme_color));
            }
        }
        // Same toggle logic as the other sections, keyed on categoryExpanded and slot 0.
        categoryToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryExpanded) {
                    // Collapsing
                    categoryExpanded = false;
                    categoryGrid.setVisibility(View.GONE);
                    
                    if (TextUtils.isEmpty(selectedValues[0])) {
                        // Not selected - show collapsed hint
                        categoryValue.setText(collapsedHint);
                        categoryValue.setTextColor(Color.parseColor("#999999"));
                    } else {
                        // Already selected - show selected value
                        categoryValue.setText(selectedValues[0]);
                        categoryValue.setTextColor(resources.getColor(R.color.theme_color));
                    }
                } else {
                    // Expanding
                    categoryExpanded = true;
                    categoryGrid.setVisibility(View.VISIBLE);
                    
                    if (TextUtils.isEmpty(selectedValues[0])) {
                        // Not selected - show expanded hint
                        categoryValue.setText(expandedHint);
                        categoryValue.setTextColor(Color.parseColor("#999999"));
                    } else {
                        // Already selected - show selected value
                        categoryValue.setText(selectedValues[0]);
                        categoryValue.setTextColor(resources.getColor(R.color.theme_color));
                    }
                }
            }
        });
        categoryGrid.setAdapter(categoryAdapter);
        if (categories != null && categories.size() > 0) {
            categoryToggle.setVisibility(View.VISIBLE);
        } else {
            categoryToggle.setVisibility(View.GONE);
        }
        filterList.addHeaderView(categoryHeader);
        // Restores the first category flagged isSelected into slots 0, overwriting the hint
        // painted above.
        if (categories != null && categories.size() > 0) {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).isSelected()) {
                    selectedValues[0] = categories.get(i).getCat_name();
                    selectedIds[0] = categories.get(i).getCat_id();
                    categoryValue.setText(selectedValues[0]);
                    categoryValue.setTextColor(resources.getColor(R.color.theme_color));
                    break;
                }
            }
        }
    }

    /**
     * Price section on its own layout with a container, like brand. Unlike the other groups, the
     * id slot gets a new TelnoTix_PRICE_RANGE holding the item's min and max, while the display
     * slot gets the item's price_range text.
     */
    void setupPriceSection() {
        priceHeader = LayoutInflater.from(this).inflate(R.layout.item_daren_filter_group2, null);
        priceContainer = priceHeader.findViewById(R.id.filter_price_container);
        priceToggle = priceHeader.findViewById(R.id.filter_price_toggle);
        priceLabel = priceHeader.findViewById(R.id.filter_price_label);
        priceLabel.setText(resources.getString(R.string.filter_price));
        priceValue = priceHeader.findViewById(R.id.filter_price_value);
        priceHeader.findViewById(R.id.filter_price_arrow);
        priceGrid = priceHeader.findViewById(R.id.filter_price_grid);
        priceGrid.setNumColumns(2);
        priceGrid.setGravity(Gravity.CENTER);
        priceGrid.setHorizontalSpacing(6);
        priceGrid.setVerticalSpacing(6);
        priceAdapter = new FilterGridAdapter(this, 0, prices);
        priceAdapter.setOnGridItemSelectedListener(this);
        
        // Set initial visibility based on collapsed state
        if (priceExpanded) {
            priceGrid.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(selectedValues[2])) {
                priceValue.setText(expandedHint);
                priceValue.setTextColor(Color.parseColor("#999999"));
            } else {
                priceValue.setText(selectedValues[2]);
                priceValue.setTextColor(resources.getColor(R.color.theme_color));
            }
        } else {
            priceGrid.setVisibility(View.GONE);
            if (TextUtils.isEmpty(selectedValues[2])) {
                priceValue.setText(collapsedHint);
                priceValue.setTextColor(Color.parseColor("#999999"));
            } else {
                priceValue.setText(selectedValues[2]);
                priceValue.setTextColor(resources.getColor(R.color.theme_color));
            }
        }
        // Same expand and hint logic as the other toggles, keyed on priceExpanded and slot 2.
        priceToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                priceGrid.setVisibility(View.GONE);
                
                if (priceExpanded) {
                    // Collapsing
                    priceExpanded = false;
                    priceGrid.setVisibility(View.GONE);
                    
                    if (TextUtils.isEmpty(selectedValues[2])) {
                        // Not selected - show collapsed hint
                        priceValue.setText(collapsedHint);
                        priceValue.setTextColor(Color.parseColor("#999999"));
                    } else {
                        // Already selected - show selected value
                        priceValue.setText(selectedValues[2]);
                        priceValue.setTextColor(resources.getColor(R.color.theme_color));
                    }
                } else {
                    // Expanding
                    priceExpanded = true;
                    priceGrid.setVisibility(View.VISIBLE);
                    
                    if (TextUtils.isEmpty(selectedValues[2])) {
                        // Not selected - show expanded hint
                        priceValue.setText(expandedHint);
                        priceValue.setTextColor(Color.parseColor("#999999"));
                    } else {
                        // Already selected - show selected value
                        priceValue.setText(selectedValues[2]);
                        priceValue.setTextColor(resources.getColor(R.color.theme_color));
                    }
                }
            }
        });
        priceGrid.setAdapter(priceAdapter);
        if (prices != null && prices.size() > 0) {
            priceContainer.setVisibility(View.VISIBLE);
            priceToggle.setVisibility(View.VISIBLE);
        } else {
            priceContainer.setVisibility(View.GONE);
            priceToggle.setVisibility(View.GONE);
        }
        filterList.addHeaderView(priceHeader);
        if (prices != null && prices.size() > 0) {
            for (int i = 0; i < prices.size(); i++) {
                if (prices.get(i).isSelected()) {
                    // Example: a flagged item with min 100 and max 200 puts its price_range text
                    // in slot 2 of selectedValues and a range of 100 to 200 in selectedIds[2],
                    // which confirm sends because the max is above 0.
                    selectedValues[2] = prices.get(i).getPrice_range();
                    TelnoTix_PRICE_RANGE priceRange = new TelnoTix_PRICE_RANGE();
                    priceRange.setPrice_min(prices.get(i).getPrice_min());
                    priceRange.setPrice_max(prices.get(i).getPrice_max());
                    selectedIds[2] = priceRange;
                    priceValue.setText(selectedValues[2]);
                    priceValue.setTextColor(resources.getColor(R.color.theme_color));
                    break;
                }
            }
        }
    }



    /**
     * Reset keeps the screen open and only clears state and text; confirm builds the result and
     * closes; back closes without a result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.daren_filter_back:
                // No setResult is called on this path, so the caller receives the default
                // RESULT_CANCELED.
                finish();
                break;

            case R.id.daren_filter_reset:
                //重置
                selectedValues[0] = "";
                selectedValues[1] = "";
                selectedValues[2] = "";
                selectedValues[3] = "";
                selectedValues[4] = "";
                // Which hint a section shows depends on whether it is open; reset leaves the
                // expand flags and grid visibility as they are.
                if(!categoryExpanded){
                    categoryValue.setText(collapsedHint); // Default prompt
                    categoryValue.setTextColor(Color.parseColor("#999999"));
                } else {
                    categoryValue.setText(expandedHint); // Default prompt
                    categoryValue.setTextColor(Color.parseColor("#999999"));
                }
                if(!brandExpanded){
                    brandValue.setText(collapsedHint); // Default prompt
                    brandValue.setTextColor(Color.parseColor("#999999"));
                } else {
                    brandValue.setText(expandedHint); // Default prompt
                    brandValue.setTextColor(Color.parseColor("#999999"));
                }
                if (!priceExpanded){
                    priceValue.setText(collapsedHint); // Default prompt
                    priceValue.setTextColor(Color.parseColor("#999999"));
                }else{
                    priceValue.setText(expandedHint); // Default prompt
                    priceValue.setTextColor(Color.parseColor("#999999"));
                }

                if(!countryExpanded){
                    countryValue.setText(collapsedHint);
                    countryValue.setTextColor(Color.parseColor("#999999"));
                } else {
                    countryValue.setText(expandedHint);
                    countryValue.setTextColor(Color.parseColor("#999999"));
                }
                if (!shipFromExpanded){
                    shipFromValue.setText(collapsedHint);
                    shipFromValue.setTextColor(Color.parseColor("#999999"));
                }else {
                    shipFromValue.setText(expandedHint);
                    shipFromValue.setTextColor(Color.parseColor("#999999"));
                }


                // Reset sets selectedIds[0] back to null, as before any category is picked. Brand
                // resets to "0", country and ship-from to integer 0, and price to an empty range,
                // which confirm treats as unset.
                selectedIds[0] = null;
                selectedIds[1] = "0";
                TelnoTix_PRICE_RANGE priceRange = new TelnoTix_PRICE_RANGE();

                selectedIds[2] = priceRange;
                selectedIds[3] = 0;
                selectedIds[4] = 0;


                // Clearing isSelected matters because confirm returns these lists and the setup
                // loops restore choices from those flags; notifyDataSetChanged asks each grid to
                // rebind its items.
                if (categories != null && categories.size() > 0) {
                    for (int i = 0; i < categories.size(); i++) {
                        categories.get(i).setSelected(false);
                    }
                }
                categoryAdapter.notifyDataSetChanged();

                if (brands != null && brands.size() > 0) {
                    for (int i = 0; i < brands.size(); i++) {
                        brands.get(i).setSelected(false);
                    }
                }
                brandAdapter.notifyDataSetChanged();
                if (prices != null && prices.size() > 0) {
                    for (int i = 0; i < prices.size(); i++) {
                        prices.get(i).setSelected(false);
                    }
                }
                priceAdapter.notifyDataSetChanged();

                if (countries != null && countries.size() > 0) {
                    for (int i = 0; i < countries.size(); i++) {
                        countries.get(i).setSelected(false);
                    }
                }
                countryAdapter.notifyDataSetChanged();

                if (shipFromList != null && shipFromList.size() > 0) {
                    for (int i = 0; i < shipFromList.size(); i++) {
                        shipFromList.get(i).setSelected(false);
                    }
                }
                shipFromAdapter.notifyDataSetChanged();

                // Every entry of each attr's getAttrs() is cast to TelnoTix_ATTR_LIST, so those
                // lists must hold only that type.
                if (attrs != null && attrs.size() > 0) {
                    for (int i = 0; i < attrs.size(); i++) {
                        for (int j = 0; j < attrs.get(i).getAttrs().size(); j++) {
                            ((TelnoTix_ATTR_LIST) attrs.get(i).getAttrs().get(j)).setSelected(false);
                        }
                    }
                }
                // Clearing the flags on TelnoTix_ATTR_LIST alone does not reset the adapter's own
                // selection state, which confirm reads from attrValues. That is why clearSelection
                // is needed as well.
                attrAdapter.clearSelection();
                attrAdapter.notifyDataSetChanged();


                break;
            case R.id.daren_filter_confirm:

                // Puts the six lists back under the keys readIntentData read, so this bundle has
                // the same shape as the one this screen was started with.
                Intent data = new Intent();
                Bundle databundle = new Bundle();
                databundle.putSerializable("category", categories);
                databundle.putSerializable("brand", brands);
                databundle.putSerializable("country", countries);
                databundle.putSerializable("parent", shipFromList);
                databundle.putSerializable("price", prices);
                databundle.putSerializable("filter_attr", attrs);
                data.putExtra("data", databundle);

                // The filter is built from selectedIds rather than the lists, so what gets sent is
                // whatever a flagged item, a tap or reset last stored.
                TelnoTix_FILTER filter = new TelnoTix_FILTER();
                // Category is left unset when nothing is chosen, while brand, country and
                // ship-from fall back to "0". The cast needs slot 0 to hold a String.
                if (selectedIds[0] != null && !TextUtils.isEmpty((String) selectedIds[0])) {
                    filter.setCategory_id((String) selectedIds[0]);
                }
                // After reset slot 1 holds "0", which passes the isEmpty test and is sent as "0",
                // the same value as the fallback.
                if (selectedIds[1] != null && !TextUtils.isEmpty((String) selectedIds[1])) {
                    filter.setBrand_id((String) selectedIds[1]);
                } else {
                    filter.setBrand_id("0");
                }
                // The cast assumes slot 2 always holds an TelnoTix_PRICE_RANGE; the price branch of
                // onFilterSelected, setupPriceSection and reset all store one there. A range whose
                // max is 0 or less counts as no price filter and is sent as an empty range.
                if (selectedIds[2] != null && ((TelnoTix_PRICE_RANGE)selectedIds[2]).getPrice_max()>0) {
                    filter.setPrice_range((TelnoTix_PRICE_RANGE) selectedIds[2]);
                } else {
                    filter.setPrice_range(new TelnoTix_PRICE_RANGE());
                }

                // String concatenation turns any id type into text, so an integer 0 becomes "0";
                // the null check comes first because "" + null would yield the text "null".
                if (selectedIds[3] != null && !TextUtils.isEmpty(""+selectedIds[3])) {
                    filter.setCountry_id(""+selectedIds[3]);
                } else {
                    filter.setCountry_id("0");
                }
                // Same conversion as country; this id is sent through setPartner_ru_id.
                if (selectedIds[4] != null && !TextUtils.isEmpty(""+selectedIds[4])) {
                    filter.setPartner_ru_id(""+selectedIds[4]);
                } else {
                    filter.setPartner_ru_id("0");
                }

                // Join the selected attribute values with "."
                String strAttrs = "";
                // Example: attrValues of a, b and c gives "a.b.c"; a single entry gives it alone
                // with no dot; a null or empty array leaves filter_attr unset.
                if (attrAdapter.attrValues != null && attrAdapter.attrValues.length > 0) {
                    for (int i = 0; i < attrAdapter.attrValues.length; i++) {
                        if (i == attrAdapter.attrValues.length - 1) {
                            strAttrs += attrAdapter.attrValues[i];
                        } else {
                            strAttrs += attrAdapter.attrValues[i] + ".";
                        }
                    }
                    filter.setFilter_attr(strAttrs);
                }
                try {
                    // If toJson throws, the exception is only printed and the result below is
                    // still returned, just without a "filter" extra.
                    data.putExtra("filter", filter.toJson().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The caller receives RESULT_OK and this Intent in onActivityResult once finish
                // completes.
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Called by the grid adapters with the group in clickType (0 category, 1 brand, 2 price, 3
     * country, 4 ship-from) and the tapped index in position. Each case clears every item's flag
     * before setting the tapped one, so one item per group stays flagged, then fills both slots
     * and repaints the value.
     */
    @Override
    public void onFilterSelected(int clickType, int type, int position) {

        switch (clickType) {
            //类别
            case 0:

                // position indexes categories directly, so the adapter must report positions in
                // the list it was built from.
                for (int i = 0; i < categories.size(); i++) {
                    categories.get(i).setSelected(false);
                }
                categories.get(position).setSelected(true);
                selectedIds[0] = categories.get(position).getCat_id();
                selectedValues[0] = categories.get(position).getCat_name();

                // The choice is painted in theme color whether the section is open or closed;
                // tapping the chosen item again keeps it chosen, since no path here clears one
                // item alone.
                categoryValue.setText(selectedValues[0]);
                categoryValue.setTextColor(resources.getColor(R.color.theme_color));
                break;
            //品牌
            case 1:

                for (int i = 0; i < brands.size(); i++) {
                    brands.get(i).setSelected(false);
                }
                brands.get(position).setSelected(true);
                selectedIds[1] = brands.get(position).getBrand_id();
                selectedValues[1] = brands.get(position).getBrand_name();

                brandValue.setText(selectedValues[1]);
                brandValue.setTextColor(resources.getColor(R.color.theme_color));
                break;
            //价格
            case 2:

                for (int i = 0; i < prices.size(); i++) {
                    prices.get(i).setSelected(false);
                }
                prices.get(position).setSelected(true);
                // A new range is built on each tap, so selectedIds[2] is a separate object from
                // the price item and only copies its min and max.
                TelnoTix_PRICE_RANGE priceRange = new TelnoTix_PRICE_RANGE();
                priceRange.setPrice_min(prices.get(position).getPrice_min());
                priceRange.setPrice_max(prices.get(position).getPrice_max());
                selectedIds[2] = priceRange;
                selectedValues[2] = prices.get(position).getPrice_range();
                priceValue.setText(selectedValues[2].toString());
                priceValue.setTextColor(resources.getColor(R.color.theme_color));
                break;
            //国家
            case 3:
                for (int i = 0; i < countries.size(); i++) {
                    countries.get(i).setSelected(false);
                }
                countries.get(position).setSelected(true);
                // confirm converts whatever getId returns with string concatenation, so unlike
                // slots 0 and 1 this slot need not hold a String.
                selectedIds[3] = countries.get(position).getId();
                selectedValues[3] = countries.get(position).getName();

                countryValue.setText(selectedValues[3]);
                countryValue.setTextColor(resources.getColor(R.color.theme_color));
                break;
            //发货地
            case 4:

                for (int i = 0; i < shipFromList.size(); i++) {
                    shipFromList.get(i).setSelected(false);
                }
                shipFromList.get(position).setSelected(true);
                // Same as the country case, using shipFromList and slot 4; the id is later sent
                // through setPartner_ru_id.
                selectedIds[4] = shipFromList.get(position).getId();
                selectedValues[4] = shipFromList.get(position).getName();

                shipFromValue.setText(selectedValues[4]);
                shipFromValue.setTextColor(resources.getColor(R.color.theme_color));
                break;
            default:
                break;

        }

    }

}
