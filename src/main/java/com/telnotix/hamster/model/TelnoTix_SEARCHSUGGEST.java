/*
 * Models a nested record tree. A root object holds one status object and one data object. The data
 * object holds five separately typed lists, and each goods entry in turn holds an image object, a
 * brand object with its own country object, and a second country object. Every method in every
 * class only reads or writes one field, so no value is computed, checked or kept in step with
 * another. Objects are linked only by the references passed to setters, and calls may come in any
 * order. Anything never set stays null, 0, 0.0 or false.
 */
package com.telnotix.hamster.model;

import java.util.List;

/**
 * Root of the tree. It owns nothing beyond its two references, and an instance made through the
 * implicit no-argument constructor has both of them null.
 */
public class TelnoTix_SEARCHSUGGEST {

    /**
     * Null until setData runs, so code that walks from the root to a goods entry has to test this
     * reference first; getData().getGoods() on a fresh root throws NullPointerException.
     */
    private DataBean data;
    /**
     * Kept apart from the data branch, so a root can carry a status with no data or data with no
     * status; neither setter checks or requires the other.
     */
    private StatusBean status;

    /**
     * Hands back the stored reference itself rather than a copy, so setting fields on the returned
     * DataBean changes what every later getData caller sees.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Returns null when no status was set, and reading getStatus().getSucceed() then throws; a
     * StatusBean that was set but never filled yields 0 instead.
     */
    public StatusBean getStatus() {
        return status;
    }

    /**
     * Replaces the whole data branch in one step. The previous DataBean and its lists are left
     * untouched and are simply no longer reachable from this root. Passing null is accepted and
     * clears the branch.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Stores the caller's StatusBean by reference, so two roots given the same instance share one
     * succeed value, and a change made through either is visible through both.
     */
    public void setStatus(StatusBean status) {
        this.status = status;
    }

    /**
     * Wraps a single int. The class assigns no meaning to any particular value, so the rule that
     * separates one outcome from another lives wherever succeed is read.
     */
    public static class StatusBean {
        /**
         * An int with default 0, so an object whose setter was never called and one explicitly set
         * to 0 look identical to readers.
         */
        private int succeed;

        public int getSucceed() {
            return succeed;
        }

        /**
         * Accepts any int, negatives and Integer.MIN_VALUE included, with no range check and no
         * side effect beyond the assignment.
         */
        public void setSucceed(int succeed) {
            this.succeed = succeed;
        }
    }

    /**
     * Groups five lists whose element types differ. Nothing relates their sizes or orders, so
     * goods entry 2 and brand entry 2 need not describe the same thing, and any one list may be
     * null while the rest are filled.
     */
    public static class DataBean {
        /**
         * Null until setGoods runs. No field is initialised, so an empty list and a null list are
         * distinct states here, and loops over getGoods() need a null test before iterating.
         */
        private List<GoodsBean> goods;
        /**
         * Element type is the flat BrandBean, not the GetBrandBean nested inside each goods entry.
         * The two share most field names but are unrelated types, so values move between them only
         * by copying field by field.
         */
        private List<BrandBean> brand;
        /**
         * Holds CountryBean items with img, link and name strings. These differ from both the
         * single CountryBeanX on a goods entry and the CountryBeanXX under a brand; only name
         * appears in all three.
         */
        private List<CountryBean> country;
        /**
         * OneBean and TwoBean items carry the same three string fields as CountryBean, yet each
         * list is declared with its own element type, so the generics keep them apart at compile
         * time.
         */
        private List<OneBean> one;
        private List<TwoBean> two;

        /**
         * Returns the live list, so adding or removing through the result changes this DataBean
         * directly, with no setter call in between.
         */
        public List<GoodsBean> getGoods() {
            return goods;
        }

        public List<BrandBean> getBrand() {
            return brand;
        }

        /**
         * Returns the list of CountryBean, which is unrelated to the country object reachable
         * through each goods entry.
         */
        public List<CountryBean> getCountry() {
            return country;
        }

        public List<OneBean> getOne() {
            return one;
        }

        /**
         * Returns null when setTwo was never called, even if the one list is filled.
         */
        public List<TwoBean> getTwo() {
            return two;
        }

        /**
         * Keeps the caller's list instance, so ownership is shared: clearing the caller's list
         * afterwards also empties what getGoods returns. A null argument resets the field.
         */
        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        /**
         * Only a List<BrandBean> compiles here, so a list of GetBrandBean taken from goods entries
         * has to be converted item by item first.
         */
        public void setBrand(List<BrandBean> brand) {
            this.brand = brand;
        }

        /**
         * Takes List<CountryBean>. A goods entry's CountryBeanX cannot be added to it without
         * building a new CountryBean, and img and link have no counterpart in CountryBeanX.
         */
        public void setCountry(List<CountryBean> country) {
            this.country = country;
        }

        /**
         * List<OneBean> and List<CountryBean> are different parameterised types, so a list filled
         * for one setter cannot be passed to another even though the elements share the same three
         * string fields.
         */
        public void setOne(List<OneBean> one) {
            this.one = one;
        }

        /**
         * Same storage rule as the other list setters: the reference is kept, not copied, and
         * nothing checks the list for null elements.
         */
        public void setTwo(List<TwoBean> two) {
            this.two = two;
        }

        /**
         * One goods record of 178 fields, three of which hold nested objects: img, get_brand and
         * country, each null until its setter runs. No field is derived from another, so related
         * values such as prices and their formatted forms stay in step only if every writer
         * updates both.
         */
        public static class GoodsBean {
            /**
             * The id fields goods_id, suppliers_id, user_id, brand_id and cat_id are ints
             * defaulting to 0, so a 0 read back cannot be told apart from a value never supplied.
             */
            private int goods_id;
            private int suppliers_id;
            private int user_id;
            private int brand_id;
            private int cat_id;
            /**
             * Prices are kept as strings, so arithmetic needs parsing first. For example,
             * Double.parseDouble("12.50") gives 12.5, while a string that isn't a number throws
             * NumberFormatException.
             */
            private String product_price;
            private String product_promote_price;
            private String goods_name;
            private String provider_name;
            /**
             * goods_number is an int here, while goods_number_partner and goods_number_seller are
             * separate ints further down; none is summed from or limited by the others.
             */
            private int goods_number;
            /**
             * goods_weight is text, not a number, as is goods_net_weight. Comparing two weights
             * needs parsing, because string comparison puts "9" after "10".
             */
            private String goods_weight;
            private String market_price;
            private int integral;
            /**
             * add_time is a plain int with no unit or epoch fixed by this class. Like the other
             * date ints and last_update, it cannot hold values above 2,147,483,647.
             */
            private int add_time;
            /**
             * The is_best, is_new, is_hot and is_real flags are ints rather than booleans, and
             * nothing limits them to 0 and 1, so readers must compare against explicit values.
             */
            private int is_best;
            private int is_new;
            private int is_hot;
            private int is_real;
            /**
             * Unlike the neighbouring int flags, is_shipping is a String. Comparison needs equals
             * rather than ==, and a null value has to be handled before calling equals on it.
             */
            private String is_shipping;
            private int is_team_goods;
            private String seller_note;
            private int sales_volume;
            /**
             * model_price is a double while most prices are strings. Being binary floating point,
             * sums of such values can drift; for example, 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double model_price;
            private int team_num;
            private int type;
            private int sort_order;
            private int is_delete;
            private String extension_code;
            private int model_attr;
            private String product_table;
            private String cloud_goodsname;
            private String goods_product_tag;
            private int default_shipping;
            private int tid;
            private int is_on_sale;
            private int comment_num;
            private int is_distribution;
            /**
             * goods_desc, goods_tag and goods_discount are stored text, with no length limit or
             * trimming applied by this class.
             */
            private String goods_desc;
            private String goods_tag;
            private String goods_discount;
            private String goods_name_style;
            private int is_check;
            private int last_update;
            private int goods_type;
            /**
             * Image addresses sit in several independent fields: original_img, goods_img,
             * goods_thumb and their _korea variants, plus the img object. None is filled from
             * another.
             */
            private String original_img;
            private String pinyin_keyword;
            private String goods_shipai;
            private int alad_is_houniao;
            private int alad_partner_id;
            private int alad_is_origin_add;
            private String alad_houniao_goods_sn;
            private String alad_discount_list_icon;
            private int alad_is_selfowned;
            /**
             * The only boolean among the goods fields, which is why its getter uses the form
             * isIs_lurk instead of get; it defaults to false.
             */
            private boolean is_lurk;
            private String alad_extension_code;
            private int alad_xiangou_num;
            private String alad_abcmart_prdtcode;
            private int alad_is_check_realname;
            /**
             * free_rate, commission_rate and dis_commission are text. A rate must be parsed before
             * use, and the class fixes no scale for it.
             */
            private String free_rate;
            private String commission_rate;
            private String dis_commission;
            private int is_app_open_group;
            private String activity_type;
            private int alad_goods_number_seller_lock;
            private int alad_goods_number_partner_lock;
            /**
             * Declared as Object, so any value type fits. Code reading it has to test with
             * instanceof before casting, or a mismatched cast throws ClassCastException. The same
             * holds for nationality_korea, partner_note, is_on_sale_seller, is_on_sale_partner,
             * nationality and team_goods.
             */
            private Object alad_seller_product_price_korea;
            private String alad_partner_product_price_korea;
            private int cloud_id;
            private String ingredient_korea;
            private String goods_name_korea;
            private String goods_name_en;
            private String desc_mobile_korea;
            private Object nationality_korea;
            private Object partner_note;
            private String goods_brief_korea;
            private String goods_unit_korea;
            private String goods_img_korea;
            private int alad_hg_gqg_type;
            private int nationality_code;
            private String partner_price_korea;
            private String seller_price_korea;
            private Object is_on_sale_seller;
            private Object is_on_sale_partner;
            private int group_number;
            private int bonus_type_id;
            private int is_xiangou;
            /**
             * xiangou_num and alad_xiangou_num are separate ints, as are is_xiangou and the
             * xiangou start and end dates; no check relates them.
             */
            private int xiangou_num;
            private int xiangou_start_date;
            private int xiangou_end_date;
            /**
             * shop_price and unformatted_shop_price are both strings and are set independently, so
             * changing one leaves the other as it was.
             */
            private String shop_price;
            private String unformatted_shop_price;
            /**
             * promote_price is a String while unformatted_promote_price below is a double, so the
             * two forms of the same-named value have different types.
             */
            private String promote_price;
            /**
             * promote_start_date and promote_end_date are not ordered or checked against each
             * other, nor against is_promote. An end before the start is stored as given.
             */
            private int promote_start_date;
            private int promote_end_date;
            /**
             * formatted_saving_price and saving_price are not linked: calling setSaving_price(5.0)
             * leaves the formatted text exactly as it was.
             */
            private String formatted_saving_price;
            private double saving_price;
            private int rank_integral;
            private String goods_style_name;
            /**
             * Nested ImgBean holding three image strings. It is null until setImg runs, so
             * getImg().getThumb() on a fresh goods entry throws NullPointerException.
             */
            private ImgBean img;
            private String unformatted_market_price;
            private String url;
            private int is_promote;
            private double unformatted_promote_price;
            private String stages_rate;
            private String goods_video;
            /**
             * review_status and review_status_partner are ints paired with free-text
             * review_content fields. The text is kept whatever the status value.
             */
            private int review_status;
            private String review_content;
            private String original_img_korea;
            private int review_status_partner;
            private String review_content_partner;
            /**
             * minimum and is_minimum are separate ints with no rule binding them, like
             * minimum_start_date and minimum_end_date. A nonzero minimum with is_minimum at 0 is
             * stored without complaint.
             */
            private int minimum;
            private int is_minimum;
            private int is_fullcut;
            private int is_alone_sale;
            /**
             * id is independent of goods_id, product_id and object_id, so setting one does not
             * change the others.
             */
            private int id;
            private String goods_brief;
            private String stages;
            private int area_link;
            private String bar_code;
            /**
             * click_count is not computed from the four per-channel counters that follow. Setting
             * click_count_android to 3 and click_count_iphone to 4 leaves click_count at whatever
             * it held, 0 if never set.
             */
            private int click_count;
            private int click_count_android;
            private int click_count_iphone;
            private int click_count_wap;
            private int click_count_wxapp;
            private int comments_number;
            private String cost_price;
            /**
             * A single CountryBeanX, not a list, and its id is a String. The country under
             * get_brand is a different class with an int id.
             */
            private CountryBeanX country;
            private String desc_mobile;
            private String drp_money;
            /**
             * final_dis_commission is stored beside dis_commission and drp_money and is not
             * computed from them.
             */
            private String final_dis_commission;
            /**
             * freight is an int while shipping_fee is a String. They are unrelated fields, and
             * neither is derived from the other.
             */
            private int freight;
            private int from_seller;
            /**
             * Nested GetBrandBean whose own brand_id is not kept equal to this record's brand_id
             * field.
             */
            private GetBrandBean get_brand;
            private int give_integral;
            private String goods_active_type;
            private String goods_cause;
            private String goods_img;
            private String goods_managemode;
            private String goods_name_customs;
            private String goods_net_weight;
            private int goods_number_partner;
            private int goods_number_seller;
            private String goods_sn;
            private String goods_thumb;
            private String goods_thumb_korea;
            private String goods_unit;
            private int goods_unit_no;
            private int houniao_cron_updatting;
            private String ingredient;
            private int is_new_group;
            private int is_show;
            private int is_translate;
            private int is_volume;
            private String keywords;
            /**
             * largest_amount is a String even though the nearby minimum is an int, so comparing
             * them needs the former parsed first.
             */
            private String largest_amount;
            private int minimum_end_date;
            private int minimum_start_date;
            private int model_inventory;
            /**
             * name is a separate field from goods_name, goods_name_en, goods_name_korea and
             * goods_name_customs, and each is read and written on its own.
             */
            private String name;
            private Object nationality;
            private int object_id;
            private int product_id;
            private String share_url;
            private String shipping_fee;
            private int store_best;
            private int store_hot;
            private int store_new;
            private Object team_goods;
            private int team_id;
            /**
             * team_price and team_price_formated are pairs of strings with no conversion between
             * them, like wish_price and wish_price_formated.
             */
            private String team_price;
            private String team_price_formated;
            private int user_brand;
            private int user_cat;
            /**
             * Nothing in this class reacts when goods_number falls below warn_number; both are
             * stored as given.
             */
            private int warn_number;
            private int wish_id;
            private int wish_num;
            private String wish_price;
            private String wish_price_formated;

            /**
             * Returns 0 both for a record whose id was never set and for one explicitly given 0.
             */
            public int getGoods_id() {
                return goods_id;
            }

            public int getSuppliers_id() {
                return suppliers_id;
            }

            public int getUser_id() {
                return user_id;
            }

            public int getBrand_id() {
                return brand_id;
            }

            public int getCat_id() {
                return cat_id;
            }

            public String getProduct_price() {
                return product_price;
            }

            public String getProduct_promote_price() {
                return product_promote_price;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getProvider_name() {
                return provider_name;
            }

            public int getGoods_number() {
                return goods_number;
            }

            public String getGoods_weight() {
                return goods_weight;
            }

            public String getMarket_price() {
                return market_price;
            }

            public int getIntegral() {
                return integral;
            }

            public int getAdd_time() {
                return add_time;
            }

            public int getIs_best() {
                return is_best;
            }

            public int getIs_new() {
                return is_new;
            }

            public int getIs_hot() {
                return is_hot;
            }

            public int getIs_real() {
                return is_real;
            }

            public String getIs_shipping() {
                return is_shipping;
            }

            public int getIs_team_goods() {
                return is_team_goods;
            }

            public String getSeller_note() {
                return seller_note;
            }

            public int getSales_volume() {
                return sales_volume;
            }

            /**
             * Returns the double as stored, 0.0 by default; NaN or infinity pass through unchanged
             * if they were set.
             */
            public double getModel_price() {
                return model_price;
            }

            public int getTeam_num() {
                return team_num;
            }

            public int getType() {
                return type;
            }

            public int getSort_order() {
                return sort_order;
            }

            public int getIs_delete() {
                return is_delete;
            }

            public String getExtension_code() {
                return extension_code;
            }

            public int getModel_attr() {
                return model_attr;
            }

            public String getProduct_table() {
                return product_table;
            }

            public String getCloud_goodsname() {
                return cloud_goodsname;
            }

            public String getGoods_product_tag() {
                return goods_product_tag;
            }

            public int getDefault_shipping() {
                return default_shipping;
            }

            public int getTid() {
                return tid;
            }

            public int getIs_on_sale() {
                return is_on_sale;
            }

            public int getComment_num() {
                return comment_num;
            }

            public int getIs_distribution() {
                return is_distribution;
            }

            public String getGoods_desc() {
                return goods_desc;
            }

            public String getGoods_tag() {
                return goods_tag;
            }

            public String getGoods_discount() {
                return goods_discount;
            }

            public String getGoods_name_style() {
                return goods_name_style;
            }

            public int getIs_check() {
                return is_check;
            }

            public int getLast_update() {
                return last_update;
            }

            public int getGoods_type() {
                return goods_type;
            }

            public String getOriginal_img() {
                return original_img;
            }

            public String getPinyin_keyword() {
                return pinyin_keyword;
            }

            public String getGoods_shipai() {
                return goods_shipai;
            }

            public int getAlad_is_houniao() {
                return alad_is_houniao;
            }

            public int getAlad_partner_id() {
                return alad_partner_id;
            }

            public int getAlad_is_origin_add() {
                return alad_is_origin_add;
            }

            public String getAlad_houniao_goods_sn() {
                return alad_houniao_goods_sn;
            }

            public String getAlad_discount_list_icon() {
                return alad_discount_list_icon;
            }

            public int getAlad_is_selfowned() {
                return alad_is_selfowned;
            }

            /**
             * Uses the JavaBeans boolean prefix is, so together with setIs_lurk it forms a
             * read-write pair; it returns false until set.
             */
            public boolean isIs_lurk() {
                return is_lurk;
            }

            public String getAlad_extension_code() {
                return alad_extension_code;
            }

            public int getAlad_xiangou_num() {
                return alad_xiangou_num;
            }

            public String getAlad_abcmart_prdtcode() {
                return alad_abcmart_prdtcode;
            }

            public int getAlad_is_check_realname() {
                return alad_is_check_realname;
            }

            public String getFree_rate() {
                return free_rate;
            }

            public String getCommission_rate() {
                return commission_rate;
            }

            public String getDis_commission() {
                return dis_commission;
            }

            public int getIs_app_open_group() {
                return is_app_open_group;
            }

            public String getActivity_type() {
                return activity_type;
            }

            public int getAlad_goods_number_seller_lock() {
                return alad_goods_number_seller_lock;
            }

            public int getAlad_goods_number_partner_lock() {
                return alad_goods_number_partner_lock;
            }

            /**
             * Returns the raw Object, or null when nothing was set. Callers pick the real type
             * with instanceof.
             */
            public Object getAlad_seller_product_price_korea() {
                return alad_seller_product_price_korea;
            }

            public String getAlad_partner_product_price_korea() {
                return alad_partner_product_price_korea;
            }

            public int getCloud_id() {
                return cloud_id;
            }

            public String getIngredient_korea() {
                return ingredient_korea;
            }

            public String getGoods_name_korea() {
                return goods_name_korea;
            }

            public String getGoods_name_en() {
                return goods_name_en;
            }

            public String getDesc_mobile_korea() {
                return desc_mobile_korea;
            }

            public Object getNationality_korea() {
                return nationality_korea;
            }

            public Object getPartner_note() {
                return partner_note;
            }

            public String getGoods_brief_korea() {
                return goods_brief_korea;
            }

            public String getGoods_unit_korea() {
                return goods_unit_korea;
            }

            public String getGoods_img_korea() {
                return goods_img_korea;
            }

            public int getAlad_hg_gqg_type() {
                return alad_hg_gqg_type;
            }

            public int getNationality_code() {
                return nationality_code;
            }

            public String getPartner_price_korea() {
                return partner_price_korea;
            }

            public String getSeller_price_korea() {
                return seller_price_korea;
            }

            public Object getIs_on_sale_seller() {
                return is_on_sale_seller;
            }

            public Object getIs_on_sale_partner() {
                return is_on_sale_partner;
            }

            public int getGroup_number() {
                return group_number;
            }

            public int getBonus_type_id() {
                return bonus_type_id;
            }

            public int getIs_xiangou() {
                return is_xiangou;
            }

            public int getXiangou_num() {
                return xiangou_num;
            }

            public int getXiangou_start_date() {
                return xiangou_start_date;
            }

            public int getXiangou_end_date() {
                return xiangou_end_date;
            }

            public String getShop_price() {
                return shop_price;
            }

            public String getUnformatted_shop_price() {
                return unformatted_shop_price;
            }

            public String getPromote_price() {
                return promote_price;
            }

            public int getPromote_start_date() {
                return promote_start_date;
            }

            public int getPromote_end_date() {
                return promote_end_date;
            }

            public String getFormatted_saving_price() {
                return formatted_saving_price;
            }

            public double getSaving_price() {
                return saving_price;
            }

            public int getRank_integral() {
                return rank_integral;
            }

            public String getGoods_style_name() {
                return goods_style_name;
            }

            /**
             * Returns the stored ImgBean itself, so changing its thumb through the result changes
             * this goods entry too.
             */
            public ImgBean getImg() {
                return img;
            }

            public String getUnformatted_market_price() {
                return unformatted_market_price;
            }

            public String getUrl() {
                return url;
            }

            public int getIs_promote() {
                return is_promote;
            }

            public double getUnformatted_promote_price() {
                return unformatted_promote_price;
            }

            public String getStages_rate() {
                return stages_rate;
            }

            public String getGoods_video() {
                return goods_video;
            }

            public int getReview_status() {
                return review_status;
            }

            public String getReview_content() {
                return review_content;
            }

            public String getOriginal_img_korea() {
                return original_img_korea;
            }

            public int getReview_status_partner() {
                return review_status_partner;
            }

            public String getReview_content_partner() {
                return review_content_partner;
            }

            public int getMinimum() {
                return minimum;
            }

            public int getIs_minimum() {
                return is_minimum;
            }

            public int getIs_fullcut() {
                return is_fullcut;
            }

            public int getIs_alone_sale() {
                return is_alone_sale;
            }

            public int getId() {
                return id;
            }

            public String getGoods_brief() {
                return goods_brief;
            }

            public String getStages() {
                return stages;
            }

            public int getArea_link() {
                return area_link;
            }

            public String getBar_code() {
                return bar_code;
            }

            /**
             * Returns the stored total only; it does not add up the per-channel click counters.
             */
            public int getClick_count() {
                return click_count;
            }

            public int getClick_count_android() {
                return click_count_android;
            }

            public int getClick_count_iphone() {
                return click_count_iphone;
            }

            public int getClick_count_wap() {
                return click_count_wap;
            }

            public int getClick_count_wxapp() {
                return click_count_wxapp;
            }

            public int getComments_number() {
                return comments_number;
            }

            public String getCost_price() {
                return cost_price;
            }

            /**
             * Returns a CountryBeanX, which is not an element of DataBean's country list and
             * cannot be added to it.
             */
            public CountryBeanX getCountry() {
                return country;
            }

            public String getDesc_mobile() {
                return desc_mobile;
            }

            public String getDrp_money() {
                return drp_money;
            }

            public String getFinal_dis_commission() {
                return final_dis_commission;
            }

            public int getFreight() {
                return freight;
            }

            public int getFrom_seller() {
                return from_seller;
            }

            /**
             * Returns the nested brand by reference, or null, so test it before reading brand
             * fields.
             */
            public GetBrandBean getGet_brand() {
                return get_brand;
            }

            public int getGive_integral() {
                return give_integral;
            }

            public String getGoods_active_type() {
                return goods_active_type;
            }

            public String getGoods_cause() {
                return goods_cause;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getGoods_managemode() {
                return goods_managemode;
            }

            public String getGoods_name_customs() {
                return goods_name_customs;
            }

            public String getGoods_net_weight() {
                return goods_net_weight;
            }

            public int getGoods_number_partner() {
                return goods_number_partner;
            }

            public int getGoods_number_seller() {
                return goods_number_seller;
            }

            public String getGoods_sn() {
                return goods_sn;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public String getGoods_thumb_korea() {
                return goods_thumb_korea;
            }

            public String getGoods_unit() {
                return goods_unit;
            }

            public int getGoods_unit_no() {
                return goods_unit_no;
            }

            public int getHouniao_cron_updatting() {
                return houniao_cron_updatting;
            }

            public String getIngredient() {
                return ingredient;
            }

            public int getIs_new_group() {
                return is_new_group;
            }

            public int getIs_show() {
                return is_show;
            }

            public int getIs_translate() {
                return is_translate;
            }

            public int getIs_volume() {
                return is_volume;
            }

            public String getKeywords() {
                return keywords;
            }

            public String getLargest_amount() {
                return largest_amount;
            }

            public int getMinimum_end_date() {
                return minimum_end_date;
            }

            public int getMinimum_start_date() {
                return minimum_start_date;
            }

            public int getModel_inventory() {
                return model_inventory;
            }

            public String getName() {
                return name;
            }

            public Object getNationality() {
                return nationality;
            }

            public int getObject_id() {
                return object_id;
            }

            public int getProduct_id() {
                return product_id;
            }

            public String getShare_url() {
                return share_url;
            }

            public String getShipping_fee() {
                return shipping_fee;
            }

            public int getStore_best() {
                return store_best;
            }

            public int getStore_hot() {
                return store_hot;
            }

            public int getStore_new() {
                return store_new;
            }

            /**
             * Returns whatever object was stored, with no type promised.
             */
            public Object getTeam_goods() {
                return team_goods;
            }

            public int getTeam_id() {
                return team_id;
            }

            public String getTeam_price() {
                return team_price;
            }

            public String getTeam_price_formated() {
                return team_price_formated;
            }

            public int getUser_brand() {
                return user_brand;
            }

            public int getUser_cat() {
                return user_cat;
            }

            public int getWarn_number() {
                return warn_number;
            }

            public int getWish_id() {
                return wish_id;
            }

            public int getWish_num() {
                return wish_num;
            }

            public String getWish_price() {
                return wish_price;
            }

            public String getWish_price_formated() {
                return wish_price_formated;
            }

            /**
             * Writes goods_id only; id, product_id and object_id keep their values.
             */
            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public void setSuppliers_id(int suppliers_id) {
                this.suppliers_id = suppliers_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setBrand_id(int brand_id) {
                this.brand_id = brand_id;
            }

            public void setCat_id(int cat_id) {
                this.cat_id = cat_id;
            }

            public void setProduct_price(String product_price) {
                this.product_price = product_price;
            }

            public void setProduct_promote_price(String product_promote_price) {
                this.product_promote_price = product_promote_price;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public void setProvider_name(String provider_name) {
                this.provider_name = provider_name;
            }

            public void setGoods_number(int goods_number) {
                this.goods_number = goods_number;
            }

            public void setGoods_weight(String goods_weight) {
                this.goods_weight = goods_weight;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public void setIntegral(int integral) {
                this.integral = integral;
            }

            public void setAdd_time(int add_time) {
                this.add_time = add_time;
            }

            public void setIs_best(int is_best) {
                this.is_best = is_best;
            }

            public void setIs_new(int is_new) {
                this.is_new = is_new;
            }

            public void setIs_hot(int is_hot) {
                this.is_hot = is_hot;
            }

            public void setIs_real(int is_real) {
                this.is_real = is_real;
            }

            public void setIs_shipping(String is_shipping) {
                this.is_shipping = is_shipping;
            }

            public void setIs_team_goods(int is_team_goods) {
                this.is_team_goods = is_team_goods;
            }

            public void setSeller_note(String seller_note) {
                this.seller_note = seller_note;
            }

            public void setSales_volume(int sales_volume) {
                this.sales_volume = sales_volume;
            }

            /**
             * Stores the double unchecked, so negative values, NaN and infinity are all accepted.
             */
            public void setModel_price(double model_price) {
                this.model_price = model_price;
            }

            public void setTeam_num(int team_num) {
                this.team_num = team_num;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setSort_order(int sort_order) {
                this.sort_order = sort_order;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }

            public void setExtension_code(String extension_code) {
                this.extension_code = extension_code;
            }

            public void setModel_attr(int model_attr) {
                this.model_attr = model_attr;
            }

            public void setProduct_table(String product_table) {
                this.product_table = product_table;
            }

            public void setCloud_goodsname(String cloud_goodsname) {
                this.cloud_goodsname = cloud_goodsname;
            }

            public void setGoods_product_tag(String goods_product_tag) {
                this.goods_product_tag = goods_product_tag;
            }

            public void setDefault_shipping(int default_shipping) {
                this.default_shipping = default_shipping;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public void setIs_on_sale(int is_on_sale) {
                this.is_on_sale = is_on_sale;
            }

            public void setComment_num(int comment_num) {
                this.comment_num = comment_num;
            }

            public void setIs_distribution(int is_distribution) {
                this.is_distribution = is_distribution;
            }

            public void setGoods_desc(String goods_desc) {
                this.goods_desc = goods_desc;
            }

            public void setGoods_tag(String goods_tag) {
                this.goods_tag = goods_tag;
            }

            public void setGoods_discount(String goods_discount) {
                this.goods_discount = goods_discount;
            }

            public void setGoods_name_style(String goods_name_style) {
                this.goods_name_style = goods_name_style;
            }

            public void setIs_check(int is_check) {
                this.is_check = is_check;
            }

            public void setLast_update(int last_update) {
                this.last_update = last_update;
            }

            public void setGoods_type(int goods_type) {
                this.goods_type = goods_type;
            }

            public void setOriginal_img(String original_img) {
                this.original_img = original_img;
            }

            public void setPinyin_keyword(String pinyin_keyword) {
                this.pinyin_keyword = pinyin_keyword;
            }

            public void setGoods_shipai(String goods_shipai) {
                this.goods_shipai = goods_shipai;
            }

            public void setAlad_is_houniao(int alad_is_houniao) {
                this.alad_is_houniao = alad_is_houniao;
            }

            public void setAlad_partner_id(int alad_partner_id) {
                this.alad_partner_id = alad_partner_id;
            }

            public void setAlad_is_origin_add(int alad_is_origin_add) {
                this.alad_is_origin_add = alad_is_origin_add;
            }

            public void setAlad_houniao_goods_sn(String alad_houniao_goods_sn) {
                this.alad_houniao_goods_sn = alad_houniao_goods_sn;
            }

            public void setAlad_discount_list_icon(String alad_discount_list_icon) {
                this.alad_discount_list_icon = alad_discount_list_icon;
            }

            public void setAlad_is_selfowned(int alad_is_selfowned) {
                this.alad_is_selfowned = alad_is_selfowned;
            }

            /**
             * Plain boolean store; no other field changes with it.
             */
            public void setIs_lurk(boolean is_lurk) {
                this.is_lurk = is_lurk;
            }

            public void setAlad_extension_code(String alad_extension_code) {
                this.alad_extension_code = alad_extension_code;
            }

            public void setAlad_xiangou_num(int alad_xiangou_num) {
                this.alad_xiangou_num = alad_xiangou_num;
            }

            public void setAlad_abcmart_prdtcode(String alad_abcmart_prdtcode) {
                this.alad_abcmart_prdtcode = alad_abcmart_prdtcode;
            }

            public void setAlad_is_check_realname(int alad_is_check_realname) {
                this.alad_is_check_realname = alad_is_check_realname;
            }

            public void setFree_rate(String free_rate) {
                this.free_rate = free_rate;
            }

            public void setCommission_rate(String commission_rate) {
                this.commission_rate = commission_rate;
            }

            public void setDis_commission(String dis_commission) {
                this.dis_commission = dis_commission;
            }

            public void setIs_app_open_group(int is_app_open_group) {
                this.is_app_open_group = is_app_open_group;
            }

            public void setActivity_type(String activity_type) {
                this.activity_type = activity_type;
            }

            public void setAlad_goods_number_seller_lock(int alad_goods_number_seller_lock) {
                this.alad_goods_number_seller_lock = alad_goods_number_seller_lock;
            }

            public void setAlad_goods_number_partner_lock(int alad_goods_number_partner_lock) {
                this.alad_goods_number_partner_lock = alad_goods_number_partner_lock;
            }

            /**
             * Accepts any object, including a String, a Number or null, so the declared type gives
             * no compile-time check.
             */
            public void setAlad_seller_product_price_korea(Object alad_seller_product_price_korea) {
                this.alad_seller_product_price_korea = alad_seller_product_price_korea;
            }

            public void setAlad_partner_product_price_korea(String alad_partner_product_price_korea) {
                this.alad_partner_product_price_korea = alad_partner_product_price_korea;
            }

            public void setCloud_id(int cloud_id) {
                this.cloud_id = cloud_id;
            }

            public void setIngredient_korea(String ingredient_korea) {
                this.ingredient_korea = ingredient_korea;
            }

            public void setGoods_name_korea(String goods_name_korea) {
                this.goods_name_korea = goods_name_korea;
            }

            public void setGoods_name_en(String goods_name_en) {
                this.goods_name_en = goods_name_en;
            }

            public void setDesc_mobile_korea(String desc_mobile_korea) {
                this.desc_mobile_korea = desc_mobile_korea;
            }

            public void setNationality_korea(Object nationality_korea) {
                this.nationality_korea = nationality_korea;
            }

            public void setPartner_note(Object partner_note) {
                this.partner_note = partner_note;
            }

            public void setGoods_brief_korea(String goods_brief_korea) {
                this.goods_brief_korea = goods_brief_korea;
            }

            public void setGoods_unit_korea(String goods_unit_korea) {
                this.goods_unit_korea = goods_unit_korea;
            }

            public void setGoods_img_korea(String goods_img_korea) {
                this.goods_img_korea = goods_img_korea;
            }

            public void setAlad_hg_gqg_type(int alad_hg_gqg_type) {
                this.alad_hg_gqg_type = alad_hg_gqg_type;
            }

            public void setNationality_code(int nationality_code) {
                this.nationality_code = nationality_code;
            }

            public void setPartner_price_korea(String partner_price_korea) {
                this.partner_price_korea = partner_price_korea;
            }

            public void setSeller_price_korea(String seller_price_korea) {
                this.seller_price_korea = seller_price_korea;
            }

            public void setIs_on_sale_seller(Object is_on_sale_seller) {
                this.is_on_sale_seller = is_on_sale_seller;
            }

            public void setIs_on_sale_partner(Object is_on_sale_partner) {
                this.is_on_sale_partner = is_on_sale_partner;
            }

            public void setGroup_number(int group_number) {
                this.group_number = group_number;
            }

            public void setBonus_type_id(int bonus_type_id) {
                this.bonus_type_id = bonus_type_id;
            }

            public void setIs_xiangou(int is_xiangou) {
                this.is_xiangou = is_xiangou;
            }

            public void setXiangou_num(int xiangou_num) {
                this.xiangou_num = xiangou_num;
            }

            public void setXiangou_start_date(int xiangou_start_date) {
                this.xiangou_start_date = xiangou_start_date;
            }

            public void setXiangou_end_date(int xiangou_end_date) {
                this.xiangou_end_date = xiangou_end_date;
            }

            /**
             * Neither parses nor formats, so unformatted_shop_price stays as it was.
             */
            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }

            public void setUnformatted_shop_price(String unformatted_shop_price) {
                this.unformatted_shop_price = unformatted_shop_price;
            }

            public void setPromote_price(String promote_price) {
                this.promote_price = promote_price;
            }

            public void setPromote_start_date(int promote_start_date) {
                this.promote_start_date = promote_start_date;
            }

            public void setPromote_end_date(int promote_end_date) {
                this.promote_end_date = promote_end_date;
            }

            public void setFormatted_saving_price(String formatted_saving_price) {
                this.formatted_saving_price = formatted_saving_price;
            }

            /**
             * Changes only the double; formatted_saving_price is not regenerated.
             */
            public void setSaving_price(double saving_price) {
                this.saving_price = saving_price;
            }

            public void setRank_integral(int rank_integral) {
                this.rank_integral = rank_integral;
            }

            public void setGoods_style_name(String goods_style_name) {
                this.goods_style_name = goods_style_name;
            }

            /**
             * Keeps the caller's ImgBean instance. If two goods entries share one ImgBean, an edit
             * through one shows up in both.
             */
            public void setImg(ImgBean img) {
                this.img = img;
            }

            public void setUnformatted_market_price(String unformatted_market_price) {
                this.unformatted_market_price = unformatted_market_price;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setIs_promote(int is_promote) {
                this.is_promote = is_promote;
            }

            /**
             * Stores the double only, leaving the String promote_price untouched.
             */
            public void setUnformatted_promote_price(double unformatted_promote_price) {
                this.unformatted_promote_price = unformatted_promote_price;
            }

            public void setStages_rate(String stages_rate) {
                this.stages_rate = stages_rate;
            }

            public void setGoods_video(String goods_video) {
                this.goods_video = goods_video;
            }

            public void setReview_status(int review_status) {
                this.review_status = review_status;
            }

            public void setReview_content(String review_content) {
                this.review_content = review_content;
            }

            public void setOriginal_img_korea(String original_img_korea) {
                this.original_img_korea = original_img_korea;
            }

            public void setReview_status_partner(int review_status_partner) {
                this.review_status_partner = review_status_partner;
            }

            public void setReview_content_partner(String review_content_partner) {
                this.review_content_partner = review_content_partner;
            }

            public void setMinimum(int minimum) {
                this.minimum = minimum;
            }

            public void setIs_minimum(int is_minimum) {
                this.is_minimum = is_minimum;
            }

            public void setIs_fullcut(int is_fullcut) {
                this.is_fullcut = is_fullcut;
            }

            public void setIs_alone_sale(int is_alone_sale) {
                this.is_alone_sale = is_alone_sale;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setGoods_brief(String goods_brief) {
                this.goods_brief = goods_brief;
            }

            public void setStages(String stages) {
                this.stages = stages;
            }

            public void setArea_link(int area_link) {
                this.area_link = area_link;
            }

            public void setBar_code(String bar_code) {
                this.bar_code = bar_code;
            }

            /**
             * Overwrites the total directly without consulting the per-channel counts.
             */
            public void setClick_count(int click_count) {
                this.click_count = click_count;
            }

            public void setClick_count_android(int click_count_android) {
                this.click_count_android = click_count_android;
            }

            public void setClick_count_iphone(int click_count_iphone) {
                this.click_count_iphone = click_count_iphone;
            }

            public void setClick_count_wap(int click_count_wap) {
                this.click_count_wap = click_count_wap;
            }

            public void setClick_count_wxapp(int click_count_wxapp) {
                this.click_count_wxapp = click_count_wxapp;
            }

            public void setComments_number(int comments_number) {
                this.comments_number = comments_number;
            }

            public void setCost_price(String cost_price) {
                this.cost_price = cost_price;
            }

            /**
             * Accepts only a CountryBeanX, so a CountryBean from DataBean's list or a
             * CountryBeanXX from a brand does not compile here.
             */
            public void setCountry(CountryBeanX country) {
                this.country = country;
            }

            public void setDesc_mobile(String desc_mobile) {
                this.desc_mobile = desc_mobile;
            }

            public void setDrp_money(String drp_money) {
                this.drp_money = drp_money;
            }

            public void setFinal_dis_commission(String final_dis_commission) {
                this.final_dis_commission = final_dis_commission;
            }

            public void setFreight(int freight) {
                this.freight = freight;
            }

            public void setFrom_seller(int from_seller) {
                this.from_seller = from_seller;
            }

            /**
             * Stores the brand by reference; brand_id on this goods entry is not updated from it.
             */
            public void setGet_brand(GetBrandBean get_brand) {
                this.get_brand = get_brand;
            }

            public void setGive_integral(int give_integral) {
                this.give_integral = give_integral;
            }

            public void setGoods_active_type(String goods_active_type) {
                this.goods_active_type = goods_active_type;
            }

            public void setGoods_cause(String goods_cause) {
                this.goods_cause = goods_cause;
            }

            public void setGoods_img(String goods_img) {
                this.goods_img = goods_img;
            }

            public void setGoods_managemode(String goods_managemode) {
                this.goods_managemode = goods_managemode;
            }

            public void setGoods_name_customs(String goods_name_customs) {
                this.goods_name_customs = goods_name_customs;
            }

            public void setGoods_net_weight(String goods_net_weight) {
                this.goods_net_weight = goods_net_weight;
            }

            public void setGoods_number_partner(int goods_number_partner) {
                this.goods_number_partner = goods_number_partner;
            }

            public void setGoods_number_seller(int goods_number_seller) {
                this.goods_number_seller = goods_number_seller;
            }

            public void setGoods_sn(String goods_sn) {
                this.goods_sn = goods_sn;
            }

            public void setGoods_thumb(String goods_thumb) {
                this.goods_thumb = goods_thumb;
            }

            public void setGoods_thumb_korea(String goods_thumb_korea) {
                this.goods_thumb_korea = goods_thumb_korea;
            }

            public void setGoods_unit(String goods_unit) {
                this.goods_unit = goods_unit;
            }

            public void setGoods_unit_no(int goods_unit_no) {
                this.goods_unit_no = goods_unit_no;
            }

            public void setHouniao_cron_updatting(int houniao_cron_updatting) {
                this.houniao_cron_updatting = houniao_cron_updatting;
            }

            public void setIngredient(String ingredient) {
                this.ingredient = ingredient;
            }

            public void setIs_new_group(int is_new_group) {
                this.is_new_group = is_new_group;
            }

            public void setIs_show(int is_show) {
                this.is_show = is_show;
            }

            public void setIs_translate(int is_translate) {
                this.is_translate = is_translate;
            }

            public void setIs_volume(int is_volume) {
                this.is_volume = is_volume;
            }

            public void setKeywords(String keywords) {
                this.keywords = keywords;
            }

            public void setLargest_amount(String largest_amount) {
                this.largest_amount = largest_amount;
            }

            public void setMinimum_end_date(int minimum_end_date) {
                this.minimum_end_date = minimum_end_date;
            }

            public void setMinimum_start_date(int minimum_start_date) {
                this.minimum_start_date = minimum_start_date;
            }

            public void setModel_inventory(int model_inventory) {
                this.model_inventory = model_inventory;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNationality(Object nationality) {
                this.nationality = nationality;
            }

            public void setObject_id(int object_id) {
                this.object_id = object_id;
            }

            public void setProduct_id(int product_id) {
                this.product_id = product_id;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public void setShipping_fee(String shipping_fee) {
                this.shipping_fee = shipping_fee;
            }

            public void setStore_best(int store_best) {
                this.store_best = store_best;
            }

            public void setStore_hot(int store_hot) {
                this.store_hot = store_hot;
            }

            public void setStore_new(int store_new) {
                this.store_new = store_new;
            }

            /**
             * Accepts any object or null, and nothing ties it to team_id or team_price.
             */
            public void setTeam_goods(Object team_goods) {
                this.team_goods = team_goods;
            }

            public void setTeam_id(int team_id) {
                this.team_id = team_id;
            }

            public void setTeam_price(String team_price) {
                this.team_price = team_price;
            }

            public void setTeam_price_formated(String team_price_formated) {
                this.team_price_formated = team_price_formated;
            }

            public void setUser_brand(int user_brand) {
                this.user_brand = user_brand;
            }

            public void setUser_cat(int user_cat) {
                this.user_cat = user_cat;
            }

            public void setWarn_number(int warn_number) {
                this.warn_number = warn_number;
            }

            public void setWish_id(int wish_id) {
                this.wish_id = wish_id;
            }

            public void setWish_num(int wish_num) {
                this.wish_num = wish_num;
            }

            public void setWish_price(String wish_price) {
                this.wish_price = wish_price;
            }

            public void setWish_price_formated(String wish_price_formated) {
                this.wish_price_formated = wish_price_formated;
            }

            /**
             * Three independent image strings. Nothing fills thumb or small from url, so any of
             * them may be null while the others are set.
             */
            public static class ImgBean {
                private String thumb;
                /**
                 * Separate from the goods entry's own url field; writing one never touches the
                 * other.
                 */
                private String url;
                private String small;

                public String getThumb() {
                    return thumb;
                }

                public String getUrl() {
                    return url;
                }

                public String getSmall() {
                    return small;
                }

                public void setThumb(String thumb) {
                    this.thumb = thumb;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setSmall(String small) {
                    this.small = small;
                }
            }

            /**
             * Brand record carried inside each goods entry. It shares 21 field names with
             * BrandBean but adds a country object and lacks get_goods_list_count and logo_img. The
             * two types are unrelated, so an instance of one cannot stand in for the other.
             */
            public static class GetBrandBean {
                /**
                 * add_time is a String here and in BrandBean but an int on GoodsBean, so comparing
                 * a goods time with its brand's needs a conversion first.
                 */
                private String add_time;
                /**
                 * Both the begin and end times are Object-typed. Nothing orders them or guarantees
                 * that either is set.
                 */
                private Object alad_begin_time;
                private int alad_discount;
                private Object alad_end_time;
                private int audit_status;
                private String brand_bg;
                private String brand_desc;
                private String brand_first_char;
                private int brand_id;
                private String brand_letter;
                private String brand_logo;
                private String brand_name;
                private String brand_name_korea;
                /**
                 * country and country_id are stored separately, and nothing checks that
                 * country.getId() equals country_id.
                 */
                private CountryBeanXX country;
                private int country_id;
                private String dis_commission;
                private String index_img;
                private int is_delete;
                private int is_distribution;
                private int is_show;
                private String site_url;
                private int sort_order;

                public String getAdd_time() {
                    return add_time;
                }

                public Object getAlad_begin_time() {
                    return alad_begin_time;
                }

                public int getAlad_discount() {
                    return alad_discount;
                }

                public Object getAlad_end_time() {
                    return alad_end_time;
                }

                public int getAudit_status() {
                    return audit_status;
                }

                public String getBrand_bg() {
                    return brand_bg;
                }

                public String getBrand_desc() {
                    return brand_desc;
                }

                public String getBrand_first_char() {
                    return brand_first_char;
                }

                public int getBrand_id() {
                    return brand_id;
                }

                public String getBrand_letter() {
                    return brand_letter;
                }

                public String getBrand_logo() {
                    return brand_logo;
                }

                public String getBrand_name() {
                    return brand_name;
                }

                public String getBrand_name_korea() {
                    return brand_name_korea;
                }

                /**
                 * Returns the nested CountryBeanXX, or null when the brand came without one.
                 */
                public CountryBeanXX getCountry() {
                    return country;
                }

                /**
                 * Returns the int stored on the brand, which may differ from getCountry().getId().
                 */
                public int getCountry_id() {
                    return country_id;
                }

                public String getDis_commission() {
                    return dis_commission;
                }

                public String getIndex_img() {
                    return index_img;
                }

                public int getIs_delete() {
                    return is_delete;
                }

                public int getIs_distribution() {
                    return is_distribution;
                }

                public int getIs_show() {
                    return is_show;
                }

                public String getSite_url() {
                    return site_url;
                }

                public int getSort_order() {
                    return sort_order;
                }

                public void setAdd_time(String add_time) {
                    this.add_time = add_time;
                }

                public void setAlad_begin_time(Object alad_begin_time) {
                    this.alad_begin_time = alad_begin_time;
                }

                public void setAlad_discount(int alad_discount) {
                    this.alad_discount = alad_discount;
                }

                public void setAlad_end_time(Object alad_end_time) {
                    this.alad_end_time = alad_end_time;
                }

                public void setAudit_status(int audit_status) {
                    this.audit_status = audit_status;
                }

                public void setBrand_bg(String brand_bg) {
                    this.brand_bg = brand_bg;
                }

                public void setBrand_desc(String brand_desc) {
                    this.brand_desc = brand_desc;
                }

                public void setBrand_first_char(String brand_first_char) {
                    this.brand_first_char = brand_first_char;
                }

                public void setBrand_id(int brand_id) {
                    this.brand_id = brand_id;
                }

                public void setBrand_letter(String brand_letter) {
                    this.brand_letter = brand_letter;
                }

                public void setBrand_logo(String brand_logo) {
                    this.brand_logo = brand_logo;
                }

                public void setBrand_name(String brand_name) {
                    this.brand_name = brand_name;
                }

                public void setBrand_name_korea(String brand_name_korea) {
                    this.brand_name_korea = brand_name_korea;
                }

                /**
                 * Takes only CountryBeanXX. The goods entry's CountryBeanX is a different type
                 * even though both carry flag_emoji, id and name.
                 */
                public void setCountry(CountryBeanXX country) {
                    this.country = country;
                }

                public void setCountry_id(int country_id) {
                    this.country_id = country_id;
                }

                public void setDis_commission(String dis_commission) {
                    this.dis_commission = dis_commission;
                }

                public void setIndex_img(String index_img) {
                    this.index_img = index_img;
                }

                public void setIs_delete(int is_delete) {
                    this.is_delete = is_delete;
                }

                public void setIs_distribution(int is_distribution) {
                    this.is_distribution = is_distribution;
                }

                public void setIs_show(int is_show) {
                    this.is_show = is_show;
                }

                public void setSite_url(String site_url) {
                    this.site_url = site_url;
                }

                public void setSort_order(int sort_order) {
                    this.sort_order = sort_order;
                }

                /**
                 * Country details under a brand. Its id is an int while CountryBeanX uses a String
                 * id, so matching the two needs a conversion; for example, String.valueOf(7) gives
                 * "7" for equals to compare.
                 */
                public static class CountryBeanXX {
                    /**
                     * cca2_key and cca3_key are plain strings, with no length or case enforced.
                     */
                    private String cca2_key;
                    private String cca3_key;
                    /**
                     * createdate and createuser are Object-typed, so their real type is known only
                     * at run time.
                     */
                    private Object createdate;
                    private Object createuser;
                    private String flag_emoji;
                    private int id;
                    private String name;
                    private String status;
                    /**
                     * times is an int that nothing here increments; it changes only through
                     * setTimes.
                     */
                    private int times;

                    public String getCca2_key() {
                        return cca2_key;
                    }

                    public String getCca3_key() {
                        return cca3_key;
                    }

                    public Object getCreatedate() {
                        return createdate;
                    }

                    public Object getCreateuser() {
                        return createuser;
                    }

                    public String getFlag_emoji() {
                        return flag_emoji;
                    }

                    public int getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getStatus() {
                        return status;
                    }

                    public int getTimes() {
                        return times;
                    }

                    public void setCca2_key(String cca2_key) {
                        this.cca2_key = cca2_key;
                    }

                    public void setCca3_key(String cca3_key) {
                        this.cca3_key = cca3_key;
                    }

                    public void setCreatedate(Object createdate) {
                        this.createdate = createdate;
                    }

                    public void setCreateuser(Object createuser) {
                        this.createuser = createuser;
                    }

                    public void setFlag_emoji(String flag_emoji) {
                        this.flag_emoji = flag_emoji;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setStatus(String status) {
                        this.status = status;
                    }

                    public void setTimes(int times) {
                        this.times = times;
                    }
                }
            }

            /**
             * Compact country record on a goods entry. All three fields are strings, including id,
             * so a numeric comparison needs Integer.parseInt, which throws NumberFormatException
             * on text that isn't an integer.
             */
            public static class CountryBeanX {
                private String flag_emoji;
                private String id;
                private String name;

                public String getFlag_emoji() {
                    return flag_emoji;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public void setFlag_emoji(String flag_emoji) {
                    this.flag_emoji = flag_emoji;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

        /**
         * Item of DataBean's brand list. It is flatter than GetBrandBean, having no country object
         * and only country_id.
         */
        public static class BrandBean {
            private int brand_id;
            private String brand_name;
            private String brand_logo;
            private String brand_name_korea;
            private int country_id;
            private String brand_letter;
            private String brand_desc;
            private String site_url;
            private int sort_order;
            private int is_show;
            /**
             * Stored as given and not derived from DataBean's goods list, so three goods in that
             * list do not make it 3.
             */
            private int get_goods_list_count;
            /**
             * logo_img and brand_logo are two separate strings, and neither falls back to the
             * other when null.
             */
            private String logo_img;
            private String brand_bg;
            private String add_time;
            private int is_delete;
            private String dis_commission;
            private int is_distribution;
            private int alad_discount;
            private Object alad_begin_time;
            private Object alad_end_time;
            private String brand_first_char;
            private String index_img;
            private int audit_status;

            public int getBrand_id() {
                return brand_id;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public String getBrand_logo() {
                return brand_logo;
            }

            public String getBrand_name_korea() {
                return brand_name_korea;
            }

            /**
             * Returns country_id as stored; BrandBean has no country object to cross-check it
             * against.
             */
            public int getCountry_id() {
                return country_id;
            }

            public String getBrand_letter() {
                return brand_letter;
            }

            public String getBrand_desc() {
                return brand_desc;
            }

            public String getSite_url() {
                return site_url;
            }

            public int getSort_order() {
                return sort_order;
            }

            public int getIs_show() {
                return is_show;
            }

            /**
             * Returns the stored count, 0 when never set.
             */
            public int getGet_goods_list_count() {
                return get_goods_list_count;
            }

            public String getLogo_img() {
                return logo_img;
            }

            public String getBrand_bg() {
                return brand_bg;
            }

            public String getAdd_time() {
                return add_time;
            }

            public int getIs_delete() {
                return is_delete;
            }

            public String getDis_commission() {
                return dis_commission;
            }

            public int getIs_distribution() {
                return is_distribution;
            }

            public int getAlad_discount() {
                return alad_discount;
            }

            public Object getAlad_begin_time() {
                return alad_begin_time;
            }

            public Object getAlad_end_time() {
                return alad_end_time;
            }

            public String getBrand_first_char() {
                return brand_first_char;
            }

            public String getIndex_img() {
                return index_img;
            }

            public int getAudit_status() {
                return audit_status;
            }

            public void setBrand_id(int brand_id) {
                this.brand_id = brand_id;
            }

            public void setBrand_name(String brand_name) {
                this.brand_name = brand_name;
            }

            public void setBrand_logo(String brand_logo) {
                this.brand_logo = brand_logo;
            }

            public void setBrand_name_korea(String brand_name_korea) {
                this.brand_name_korea = brand_name_korea;
            }

            public void setCountry_id(int country_id) {
                this.country_id = country_id;
            }

            public void setBrand_letter(String brand_letter) {
                this.brand_letter = brand_letter;
            }

            public void setBrand_desc(String brand_desc) {
                this.brand_desc = brand_desc;
            }

            public void setSite_url(String site_url) {
                this.site_url = site_url;
            }

            public void setSort_order(int sort_order) {
                this.sort_order = sort_order;
            }

            public void setIs_show(int is_show) {
                this.is_show = is_show;
            }

            public void setGet_goods_list_count(int get_goods_list_count) {
                this.get_goods_list_count = get_goods_list_count;
            }

            public void setLogo_img(String logo_img) {
                this.logo_img = logo_img;
            }

            public void setBrand_bg(String brand_bg) {
                this.brand_bg = brand_bg;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }

            public void setDis_commission(String dis_commission) {
                this.dis_commission = dis_commission;
            }

            public void setIs_distribution(int is_distribution) {
                this.is_distribution = is_distribution;
            }

            public void setAlad_discount(int alad_discount) {
                this.alad_discount = alad_discount;
            }

            public void setAlad_begin_time(Object alad_begin_time) {
                this.alad_begin_time = alad_begin_time;
            }

            public void setAlad_end_time(Object alad_end_time) {
                this.alad_end_time = alad_end_time;
            }

            public void setBrand_first_char(String brand_first_char) {
                this.brand_first_char = brand_first_char;
            }

            public void setIndex_img(String index_img) {
                this.index_img = index_img;
            }

            public void setAudit_status(int audit_status) {
                this.audit_status = audit_status;
            }
        }

        /**
         * Entry of DataBean's country list: three strings, with no check that link or img is set
         * whenever name is.
         */
        public static class CountryBean {
            private String img;
            private String link;
            private String name;

            public String getImg() {
                return img;
            }

            public String getLink() {
                return link;
            }

            public String getName() {
                return name;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Same three-string layout as CountryBean but a distinct class, so it is never assignable
         * to or from CountryBean.
         */
        public static class OneBean {
            private String img;
            private String link;
            private String name;

            public String getImg() {
                return img;
            }

            public String getLink() {
                return link;
            }

            public String getName() {
                return name;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Matches OneBean in shape only. Being its own class, a TwoBean cannot be placed in the
         * one list, nor a OneBean in the two list.
         */
        public static class TwoBean {
            private String img;
            private String link;
            private String name;

            public String getImg() {
                return img;
            }

            public String getLink() {
                return link;
            }

            public String getName() {
                return name;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
