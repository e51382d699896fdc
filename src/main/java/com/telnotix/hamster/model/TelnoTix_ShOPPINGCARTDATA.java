/*
 * Models a shopping-cart response as a tree of mutable beans. The tree has a status holder and a
 * data holder; the data holder carries recommended goods, related goods, a totals block and a list
 * of cart entries. Each cart entry holds its own goods plus free-shipping groups, and their goods
 * carry attribute and image beans. Apart from three toJson methods, every member is a plain getter
 * or setter that reads or replaces a field directly, so lists and nested beans are shared by
 * reference with whoever holds them. Some lists start empty while others start null, and only
 * free-shipping goods, their attributes and their images can be written out as org.json objects.
 */
package com.telnotix.hamster.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Root of the tree, with only the implicit no-argument constructor, so a new instance has a null
 * status and a fresh, empty data holder.
 */
public class TelnoTix_ShOPPINGCARTDATA {
    /**
     * Null until setStatus is called, so getStatus returns null on a new instance and a caller
     * must check it before calling getSucceed.
     */
    private StatusBean status;
    /**
     * Created eagerly so getData never returns null on a new instance; calling setData(null)
     * removes that guarantee.
     */
    private DataBean data = new DataBean();

    /**
     * Returns the live holder rather than a copy, so any change made through the returned object
     * changes this root as well.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Plain read of the status field; it is null until a status has been stored.
     */
    public StatusBean getStatus() {
        return status;
    }

    /**
     * Replaces the holder by reference; a caller still holding the old holder can change it
     * without affecting this root any more.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Stores the given object itself, so later changes to it through another reference show up
     * here.
     */
    public void setStatus(StatusBean status) {
        this.status = status;
    }

    /**
     * Static nested holder for a single int, created with new StatusBean() without needing an
     * outer instance.
     */
    public static class StatusBean {



        /**
         * Primitive int, so it reads 0 when never set and an absent value cannot be told apart
         * from an explicit 0.
         */
        private int succeed;

        /**
         * Returns the stored int directly; it never returns null because the field is primitive.
         */
        public int getSucceed() {
            return succeed;
        }

        /**
         * Accepts any int; no range is checked, so the meaning of each value rests entirely with
         * the caller.
         */
        public void setSucceed(int succeed) {
            this.succeed = succeed;
        }

    }


    /**
     * Groups the four payload sections; only cart_list is created up front, while the two goods
     * lists and the totals start null.
     */
    public static class DataBean {
        /**
         * Null until set, so getRecommend_goods returns null rather than an empty list on a new
         * holder, and loops need a null check first.
         */
        private List<RecommendGoodsBean> recommend_goods;
        /**
         * Also null until set, so the same null check is needed before iterating as for
         * recommend_goods.
         */
        private List<RelatedGoodsBean> related_goods;
        /**
         * Starts as an empty ArrayList so callers can loop over it or add to it without a null
         * check. setCart_list can still replace it with null or with any List implementation,
         * including one that rejects adds.
         */
        private List<CartListBean> cart_list = new ArrayList<>();
        /**
         * Null until set, so getTotal needs a null check before any count or amount is read from
         * it.
         */
        private TotalBean total;

        /**
         * Returns the live list, so adding or removing entries through it changes this holder's
         * cart directly.
         */
        public List<CartListBean> getCart_list() {
            return cart_list;
        }

        /**
         * Returns the stored reference as is, which is null on a new holder.
         */
        public List<RecommendGoodsBean> getRecommend_goods() {
            return recommend_goods;
        }

        /**
         * Returns the stored reference as is, which is null on a new holder, just like the
         * recommended list.
         */
        public List<RelatedGoodsBean> getRelated_goods() {
            return related_goods;
        }

        /**
         * Returns the totals holder itself, so editing its fields edits this holder's totals.
         */
        public TotalBean getTotal() {
            return total;
        }

        /**
         * Keeps the given list itself, so later changes the caller makes to that list show up in
         * the cart.
         */
        public void setCart_list(List<CartListBean> cart_list) {
            this.cart_list = cart_list;
        }

        /**
         * Stores the list by reference with no copy and no null check.
         */
        public void setRecommend_goods(List<RecommendGoodsBean> recommend_goods) {
            this.recommend_goods = recommend_goods;
        }

        /**
         * Stores the list by reference with no copy and no null check, matching the
         * recommended-goods setter.
         */
        public void setRelated_goods(List<RelatedGoodsBean> related_goods) {
            this.related_goods = related_goods;
        }

        /**
         * Replaces the totals holder; nothing here recomputes totals from cart_list when it is
         * replaced.
         */
        public void setTotal(TotalBean total) {
            this.total = total;
        }


        /**
         * Flat record of one recommended item. Prices, shipping and rate values are kept as
         * strings for callers to parse, while the group and flag fields are ints that default to
         * 0.
         */
        public static class RecommendGoodsBean {


            /**
             * Held apart from goods_id; the bean keeps both and never copies one into the other.
             */
            private String id;
            private String name;
            private String brand_name;
            private String short_name;
            private String short_style_name;
            private String brief;
            private String url;
            /**
             * Int flag that reads 0 when never set.
             */
            private int is_new_group;
            private String share_url;
            /**
             * Price kept as text, so no parsing or rounding happens here; a caller doing
             * arithmetic must parse it and handle null or non-numeric text itself.
             */
            private String market_price;
            private String shop_price;
            private String promote_price;
            private String drp_money;
            private String final_dis_commission;
            /**
             * Stored alongside team_price_formated, and the two are not kept in step: setting one
             * leaves the other unchanged.
             */
            private String team_price;
            private String team_price_formated;
            /**
             * team_num, team_id and is_team_goods are primitive ints, so each reads 0 when never
             * set and 0 cannot be told apart from a missing value.
             */
            private int team_num;
            private int team_id;
            private int is_team_goods;
            private String free_rate;
            /**
             * Kept as a string even though the name reads like a flag, so a comparison must be on
             * text, not on a boolean or int.
             */
            private String is_shipping;
            private String goods_id;
            private String goods_style_name;
            /**
             * goods_img, thumb and original_img are three separate image strings; none is derived
             * from another.
             */
            private String goods_img;
            private String thumb;
            private String original_img;
            /**
             * Int flag defaulting to 0. The same flag appears on related goods, cart entries and
             * free-shipping line items, but not on GoodsListBean.
             */
            private int alad_is_check_realname;
            /**
             * Typed field whose class is declared elsewhere. Its accessors are named
             * getCountryBean and setCountryBean, so a tool that maps by bean property names sees
             * countryBean, while one that maps by field names sees country.
             */
            private GoodsCountry country;

            public int getAlad_is_check_realname() {
                return alad_is_check_realname;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public String getBrief() {
                return brief;
            }

            /**
             * Reads the country field even though the accessor name differs from the field name.
             */
            public GoodsCountry getCountryBean() {
                return country;
            }

            public String getDrp_money() {
                return drp_money;
            }

            public String getFinal_dis_commission() {
                return final_dis_commission;
            }

            public String getFree_rate() {
                return free_rate;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getGoods_style_name() {
                return goods_style_name;
            }

            public String getId() {
                return id;
            }

            public int getIs_new_group() {
                return is_new_group;
            }

            public String getIs_shipping() {
                return is_shipping;
            }

            public int getIs_team_goods() {
                return is_team_goods;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getName() {
                return name;
            }

            public String getOriginal_img() {
                return original_img;
            }

            public String getPromote_price() {
                return promote_price;
            }

            public String getShare_url() {
                return share_url;
            }

            public String getShop_price() {
                return shop_price;
            }

            public String getShort_name() {
                return short_name;
            }

            public String getShort_style_name() {
                return short_style_name;
            }

            public int getTeam_id() {
                return team_id;
            }

            public int getTeam_num() {
                return team_num;
            }

            public String getTeam_price() {
                return team_price;
            }

            public String getTeam_price_formated() {
                return team_price_formated;
            }

            public String getThumb() {
                return thumb;
            }

            public String getUrl() {
                return url;
            }

            public void setAlad_is_check_realname(int alad_is_check_realname) {
                this.alad_is_check_realname = alad_is_check_realname;
            }

            public void setBrand_name(String brand_name) {
                this.brand_name = brand_name;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }

            /**
             * Writes the country field under the countryBean property name, so the field and its
             * property keep different names.
             */
            public void setCountryBean(GoodsCountry country) {
                this.country = country;
            }

            public void setDrp_money(String drp_money) {
                this.drp_money = drp_money;
            }

            public void setFinal_dis_commission(String final_dis_commission) {
                this.final_dis_commission = final_dis_commission;
            }

            public void setFree_rate(String free_rate) {
                this.free_rate = free_rate;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public void setGoods_img(String goods_img) {
                this.goods_img = goods_img;
            }

            public void setGoods_style_name(String goods_style_name) {
                this.goods_style_name = goods_style_name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_new_group(int is_new_group) {
                this.is_new_group = is_new_group;
            }

            public void setIs_shipping(String is_shipping) {
                this.is_shipping = is_shipping;
            }

            public void setIs_team_goods(int is_team_goods) {
                this.is_team_goods = is_team_goods;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOriginal_img(String original_img) {
                this.original_img = original_img;
            }

            public void setPromote_price(String promote_price) {
                this.promote_price = promote_price;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }

            public void setShort_name(String short_name) {
                this.short_name = short_name;
            }

            public void setShort_style_name(String short_style_name) {
                this.short_style_name = short_style_name;
            }

            public void setTeam_id(int team_id) {
                this.team_id = team_id;
            }

            public void setTeam_num(int team_num) {
                this.team_num = team_num;
            }

            public void setTeam_price(String team_price) {
                this.team_price = team_price;
            }

            public void setTeam_price_formated(String team_price_formated) {
                this.team_price_formated = team_price_formated;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Trimmed record of one related item: an id, a name, three price strings, one int flag and
         * an image holder.
         */
        public static class RelatedGoodsBean {

            /**
             * Int flag defaulting to 0, with the same name as the flag on recommended goods.
             */
            private int alad_is_check_realname;
            private String goods_id;
            private String market_price;
            private String promote_price;
            private String name;
            private String shop_price;
            /**
             * Null until set, so getImg returns null on a new bean and url, small or thumb should
             * be read only after a check.
             */
            private ImgBeanXX img;

            public int getAlad_is_check_realname() {
                return alad_is_check_realname;
            }

            public String getGoods_id() {
                return goods_id;
            }

            /**
             * Returns the live image holder, so changing it changes this item's image.
             */
            public ImgBeanXX getImg() {
                return img;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getName() {
                return name;
            }

            public String getPromote_price() {
                return promote_price;
            }

            public String getShop_price() {
                return shop_price;
            }

            public void setAlad_is_check_realname(int alad_is_check_realname) {
                this.alad_is_check_realname = alad_is_check_realname;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            /**
             * Stores the holder by reference and accepts null.
             */
            public void setImg(ImgBeanXX img) {
                this.img = img;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPromote_price(String promote_price) {
                this.promote_price = promote_price;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }

            /**
             * Has the same three string fields as the other image holders in this file but no
             * toJson, so related-goods images cannot be written out through this class.
             */
            public static class ImgBeanXX {

                private String url;
                private String small;
                private String thumb;

                public String getSmall() {
                    return small;
                }

                public String getThumb() {
                    return thumb;
                }

                public String getUrl() {
                    return url;
                }

                public void setSmall(String small) {
                    this.small = small;
                }

                public void setThumb(String thumb) {
                    this.thumb = thumb;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }


        /**
         * Cart totals. discount and the two counts are ints, goods_amount is a double, and the
         * other amounts and rates are strings, so comparing goods_amount with goods_price first
         * needs the string parsed.
         */
        public static class TotalBean {

            /**
             * Primitive int, so a fractional discount cannot be stored here; formated_discount
             * keeps the display text separately and is not derived from this value.
             */
            private int discount;
            /**
             * saving and save_rate are plain strings that nothing here computes from market_price
             * and goods_price.
             */
            private String saving;
            private String save_rate;

            /**
             * Double, so it carries binary floating-point rounding: adding 0.1 and 0.2 this way
             * gives 0.30000000000000004, which a caller must round before display.
             */
            private double goods_amount;
            private String market_price;
            /**
             * virtual_goods_count and real_goods_count are stored counters with no link to
             * cart_list; nothing here updates them when entries change.
             */
            private int virtual_goods_count;
            private int real_goods_count;
            private String formated_discount;
            private String goods_price;


            public int getDiscount() {
                return discount;
            }

            /**
             * Returns the stored display text as is; it is not formatted from discount.
             */
            public String getFormated_discount() {
                return formated_discount;
            }

            /**
             * Returns 0.0 when never set, because the field is a primitive double.
             */
            public double getGoods_amount() {
                return goods_amount;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getMarket_price() {
                return market_price;
            }

            public int getReal_goods_count() {
                return real_goods_count;
            }

            public String getSave_rate() {
                return save_rate;
            }

            public String getSaving() {
                return saving;
            }

            public int getVirtual_goods_count() {
                return virtual_goods_count;
            }

            public void setDiscount(int discount) {
                this.discount = discount;
            }

            public void setFormated_discount(String formated_discount) {
                this.formated_discount = formated_discount;
            }

            /**
             * Accepts any double, including negative, NaN or infinite values, with no check.
             */
            public void setGoods_amount(double goods_amount) {
                this.goods_amount = goods_amount;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public void setReal_goods_count(int real_goods_count) {
                this.real_goods_count = real_goods_count;
            }

            public void setSave_rate(String save_rate) {
                this.save_rate = save_rate;
            }

            public void setSaving(String saving) {
                this.saving = saving;
            }

            public void setVirtual_goods_count(int virtual_goods_count) {
                this.virtual_goods_count = virtual_goods_count;
            }
        }

        //购物车商家
        public static class CartListBean {

            /**
             * Starts as an empty ArrayList, so a new entry can be looped over for free-shipping
             * groups without a null check.
             */
            private List<FreeShippingDataBean> free_shipping_data = new ArrayList<>();
            /**
             * Unlike free_shipping_data, this list starts null, so getGoods_list must be
             * null-checked on a new entry.
             */
            private List<GoodsListBean> goods_list;
            /**
             * seller_name, seller_id, name and id are independent strings; nothing here keeps them
             * consistent with the goods' own seller_id values.
             */
            private String seller_name;
            private String seller_id;
            private String name;
            private String id;
            /**
             * Primitive int that reads 0 when never set.
             */
            private int is_free_shipping; 
            /**
             * Set to 0 explicitly, the same value a primitive int field would get by default.
             */
            private int is_manager = 0;
            private int alad_is_check_realname;
            /**
             * Boxed Boolean starting true, so a new entry counts as chosen for purchase.
             * setCheckedbuy(null) is accepted, and an if on getCheckedbuy() would then throw
             * NullPointerException when unboxed.
             */
            private Boolean isCheckedbuy=true;
            /**
             * Boxed Boolean starting false; the same unboxing rule applies once a null has been
             * stored.
             */
            private Boolean ischeckDelete=false;
            /**
             * Double total for this entry; it is only stored, and nothing here adds up goods
             * subtotals into it.
             */
            private double total_price;
            /**
             * Float, narrower than the double total_price. Adding it to total_price widens it to
             * double and keeps the float rounding: 0.1f becomes 0.10000000149011612.
             */
            private float shipping_fee;
            /**
             * Held on the entry and again on each line item; the two are separate fields that are
             * not synchronized.
             */
            private String partner_id;

            public int getAlad_is_check_realname() {
                return alad_is_check_realname;
            }

            /**
             * Because of the get prefix, bean tools see this property as checkedbuy, not as
             * isCheckedbuy like the field.
             */
            public Boolean getCheckedbuy() {
                return isCheckedbuy;
            }

            /**
             * Returns the live list of groups, so editing it edits this entry.
             */
            public List<FreeShippingDataBean> getFree_shipping_data() {
                return free_shipping_data;
            }

            /**
             * Returns the stored reference, which is null until setGoods_list is called.
             */
            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public String getId() {
                return id;
            }

            public int getIs_free_shipping() {
                return is_free_shipping;
            }

            public int getIs_manager() {
                return is_manager;
            }

            /**
             * Bean tools see this property as ischeckDelete, matching the field name.
             */
            public Boolean getIscheckDelete() {
                return ischeckDelete;
            }

            public String getName() {
                return name;
            }

            public String getPartner_id() {
                return partner_id;
            }

            public String getSeller_id() {
                return seller_id;
            }

            public String getSeller_name() {
                return seller_name;
            }

            /**
             * Returns 0.0f when never set, because the field is a primitive float.
             */
            public float getShipping_fee() {
                return shipping_fee;
            }

            /**
             * Returns the stored double; it is not recomputed from the goods.
             */
            public double getTotal_price() {
                return total_price;
            }

            public void setAlad_is_check_realname(int alad_is_check_realname) {
                this.alad_is_check_realname = alad_is_check_realname;
            }

            /**
             * Assigns without this. because the parameter name checkedbuy differs from the field
             * name isCheckedbuy; null is stored as given.
             */
            public void setCheckedbuy(Boolean checkedbuy) {
                isCheckedbuy = checkedbuy;
            }

            /**
             * Replaces the list by reference and accepts null, which would undo the empty-list
             * default.
             */
            public void setFree_shipping_data(List<FreeShippingDataBean> free_shipping_data) {
                this.free_shipping_data = free_shipping_data;
            }

            /**
             * Stores the list by reference; nothing checks that its items share this entry's
             * seller_id.
             */
            public void setGoods_list(List<GoodsListBean> goods_list) {
                this.goods_list = goods_list;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_free_shipping(int is_free_shipping) {
                this.is_free_shipping = is_free_shipping;
            }

            public void setIs_manager(int is_manager) {
                this.is_manager = is_manager;
            }

            public void setIscheckDelete(Boolean ischeckDelete) {
                this.ischeckDelete = ischeckDelete;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPartner_id(String partner_id) {
                this.partner_id = partner_id;
            }

            public void setSeller_id(String seller_id) {
                this.seller_id = seller_id;
            }

            public void setSeller_name(String seller_name) {
                this.seller_name = seller_name;
            }

            /**
             * Takes a float, so a double amount must be cast by the caller and can lose precision.
             */
            public void setShipping_fee(float shipping_fee) {
                this.shipping_fee = shipping_fee;
            }

            public void setTotal_price(double total_price) {
                this.total_price = total_price;
            }

            /**
             * One free-shipping group inside a cart entry. It keeps its own goods, totals and
             * check flags, which are separate from the entry's own flags.
             */
            public static class FreeShippingDataBean {

                private String seller_name;
                private String link;
                /**
                 * Primitive int flag defaulting to 0, held separately from the entry-level flag of
                 * the same name.
                 */
                private int is_free_shipping;
                private String free_shipping_title;
                /**
                 * total_loss and total_price are primitive doubles that default to 0.0 and are
                 * only stored, never summed from goods_list here.
                 */
                private double total_loss;
                private double total_price;
                /**
                 * Int type code defaulting to 0; nothing in this class branches on its value.
                 */
                private int free_shipping_type;
                /**
                 * Primitive boolean starting true, unlike the entry-level Boolean, so it can never
                 * hold null; a new group reads as chosen for purchase.
                 */
                private boolean isCheckBuy = true;
                /**
                 * Primitive boolean that defaults to false without an initializer.
                 */
                private boolean isCheckDelete;
                /**
                 * Starts empty, so a group can be looped over right away; setGoods_list(null)
                 * removes that guarantee.
                 */
                private List<GoodsListBeanX> goods_list = new ArrayList<>();

                public String getFree_shipping_title() {
                    return free_shipping_title;
                }

                public int getFree_shipping_type() {
                    return free_shipping_type;
                }

                /**
                 * Returns the live list, so line items added through it belong to this group.
                 */
                public List<GoodsListBeanX> getGoods_list() {
                    return goods_list;
                }

                public int getIs_free_shipping() {
                    return is_free_shipping;
                }

                public String getLink() {
                    return link;
                }

                public String getSeller_name() {
                    return seller_name;
                }

                public double getTotal_loss() {
                    return total_loss;
                }

                public double getTotal_price() {
                    return total_price;
                }

                /**
                 * The is prefix makes bean tools see a property named checkBuy.
                 */
                public boolean isCheckBuy() {
                    return isCheckBuy;
                }

                public boolean isCheckDelete() {
                    return isCheckDelete;
                }

                /**
                 * Assigns without this. because the parameter name checkBuy differs from the field
                 * name isCheckBuy.
                 */
                public void setCheckBuy(boolean checkBuy) {
                    isCheckBuy = checkBuy;
                }

                public void setCheckDelete(boolean checkDelete) {
                    isCheckDelete = checkDelete;
                }

                public void setFree_shipping_title(String free_shipping_title) {
                    this.free_shipping_title = free_shipping_title;
                }

                public void setFree_shipping_type(int free_shipping_type) {
                    this.free_shipping_type = free_shipping_type;
                }

                /**
                 * Stores the list by reference and accepts null.
                 */
                public void setGoods_list(List<GoodsListBeanX> goods_list) {
                    this.goods_list = goods_list;
                }

                public void setIs_free_shipping(int is_free_shipping) {
                    this.is_free_shipping = is_free_shipping;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public void setSeller_name(String seller_name) {
                    this.seller_name = seller_name;
                }

                public void setTotal_loss(double total_loss) {
                    this.total_loss = total_loss;
                }

                public void setTotal_price(double total_price) {
                    this.total_price = total_price;
                }

                /**
                 * One line item inside a free-shipping group. Unlike GoodsListBean, it starts with
                 * an empty attribute list, has check flags and can serialize itself through
                 * toJson.
                 */
                public static class GoodsListBeanX {

                    /**
                     * Boxed Boolean starting false, the opposite default to CartListBean's
                     * isCheckedbuy, so a new line item is not chosen until it is set.
                     */
                    private Boolean isCheckedbuy=false;
                    private Boolean ischeckDelete=false;
                    /**
                     * Starts empty so that toJson can loop over it; toJson relies on this list
                     * being non-null.
                     */
                    private List<GoodsAttrBeanX> goods_attr = new ArrayList<>();
                    private int alad_is_check_realname;
                    /**
                     * goods_sn, goods_id, seller_id and rec_id are plain strings, each written by
                     * toJson under the key of the same name when not null.
                     */
                    private String goods_sn;
                    private String goods_id;
                    private String seller_id;
                    private String rec_id;

                    /**
                     * Null until set; toJson leaves the img key out while it is null.
                     */
                    private ImgBeanX img;
                    private String attr;
                    private String goods_name;
                    private String format_estimate_tax;
                    private String goods_attr_id;
                    /**
                     * Kept on the bean but never written by toJson.
                     */
                    private String goodsWeight;
                    private String tid;
                    private String is_seckill;
                    private String formated_goods_price;
                    private String is_shipping;
                    private String formated_market_price;
                    private String new_is_shipping;
                    /**
                     * seckill_end_time and seckill_start_time are kept as raw strings; nothing
                     * here parses or compares them.
                     */
                    private String seckill_end_time;
                    private String subtotal;
                    private String market_price;
                    private String goods_price;
                    /**
                     * Quantity kept as a string, so toJson writes it as JSON text rather than as a
                     * number.
                     */
                    private String goods_number;
                    private String unformat_subtotal;
                    private String tax_rate;
                    private String seckill_start_time;
                    /**
                     * Primitive int that toJson always writes, so a never-set value appears as 0.
                     */
                    private int is_checked;
                    private String partner_id;
                    private int is_disabled;
                    private String disabled_label;
                    private String estimate_tax;
                    private String free_rate;

                    public int getAlad_is_check_realname() {
                        return alad_is_check_realname;
                    }

                    public String getAttr() {
                        return attr;
                    }

                    /**
                     * Returns the boxed value as is; it can be null if null was stored.
                     */
                    public Boolean getCheckedbuy() {
                        return isCheckedbuy;
                    }

                    public String getDisabled_label() {
                        return disabled_label;
                    }

                    public String getEstimate_tax() {
                        return estimate_tax;
                    }

                    public String getFormat_estimate_tax() {
                        return format_estimate_tax;
                    }

                    public String getFormated_goods_price() {
                        return formated_goods_price;
                    }

                    public String getFormated_market_price() {
                        return formated_market_price;
                    }

                    public String getFree_rate() {
                        return free_rate;
                    }

                    public String getGoodsWeight() {
                        return goodsWeight;
                    }

                    /**
                     * Returns the live attribute list that toJson walks.
                     */
                    public List<GoodsAttrBeanX> getGoods_attr() {
                        return goods_attr;
                    }

                    public String getGoods_attr_id() {
                        return goods_attr_id;
                    }

                    public String getGoods_id() {
                        return goods_id;
                    }

                    public String getGoods_name() {
                        return goods_name;
                    }

                    public String getGoods_number() {
                        return goods_number;
                    }

                    public String getGoods_price() {
                        return goods_price;
                    }

                    public String getGoods_sn() {
                        return goods_sn;
                    }

                    /**
                     * Returns the stored holder, which is null until setImg is called.
                     */
                    public ImgBeanX getImg() {
                        return img;
                    }

                    public int getIs_checked() {
                        return is_checked;
                    }

                    public int getIs_disabled() {
                        return is_disabled;
                    }

                    public String getIs_seckill() {
                        return is_seckill;
                    }

                    public String getIs_shipping() {
                        return is_shipping;
                    }

                    public Boolean getIscheckDelete() {
                        return ischeckDelete;
                    }

                    public String getMarket_price() {
                        return market_price;
                    }

                    public String getNew_is_shipping() {
                        return new_is_shipping;
                    }

                    public String getPartner_id() {
                        return partner_id;
                    }

                    public String getRec_id() {
                        return rec_id;
                    }

                    public String getSeckill_end_time() {
                        return seckill_end_time;
                    }

                    public String getSeckill_start_time() {
                        return seckill_start_time;
                    }

                    public String getSeller_id() {
                        return seller_id;
                    }

                    public String getSubtotal() {
                        return subtotal;
                    }

                    public String getTax_rate() {
                        return tax_rate;
                    }

                    public String getTid() {
                        return tid;
                    }

                    public String getUnformat_subtotal() {
                        return unformat_subtotal;
                    }

                    public void setAlad_is_check_realname(int alad_is_check_realname) {
                        this.alad_is_check_realname = alad_is_check_realname;
                    }

                    public void setAttr(String attr) {
                        this.attr = attr;
                    }

                    /**
                     * Assigns without this. because the parameter name differs from the field, and
                     * stores null as given.
                     */
                    public void setCheckedbuy(Boolean checkedbuy) {
                        isCheckedbuy = checkedbuy;
                    }

                    public void setDisabled_label(String disabled_label) {
                        this.disabled_label = disabled_label;
                    }

                    public void setEstimate_tax(String estimate_tax) {
                        this.estimate_tax = estimate_tax;
                    }

                    public void setFormat_estimate_tax(String format_estimate_tax) {
                        this.format_estimate_tax = format_estimate_tax;
                    }

                    public void setFormated_goods_price(String formated_goods_price) {
                        this.formated_goods_price = formated_goods_price;
                    }

                    public void setFormated_market_price(String formated_market_price) {
                        this.formated_market_price = formated_market_price;
                    }

                    public void setFree_rate(String free_rate) {
                        this.free_rate = free_rate;
                    }

                    public void setGoodsWeight(String goodsWeight) {
                        this.goodsWeight = goodsWeight;
                    }

                    /**
                     * Replacing the list with null makes a later toJson throw NullPointerException
                     * at the attribute loop.
                     */
                    public void setGoods_attr(List<GoodsAttrBeanX> goods_attr) {
                        this.goods_attr = goods_attr;
                    }

                    public void setGoods_attr_id(String goods_attr_id) {
                        this.goods_attr_id = goods_attr_id;
                    }

                    public void setGoods_id(String goods_id) {
                        this.goods_id = goods_id;
                    }

                    public void setGoods_name(String goods_name) {
                        this.goods_name = goods_name;
                    }

                    public void setGoods_number(String goods_number) {
                        this.goods_number = goods_number;
                    }

                    public void setGoods_price(String goods_price) {
                        this.goods_price = goods_price;
                    }

                    public void setGoods_sn(String goods_sn) {
                        this.goods_sn = goods_sn;
                    }

                    /**
                     * Stores the holder by reference; toJson reads it when it is called, not when
                     * it is set.
                     */
                    public void setImg(ImgBeanX img) {
                        this.img = img;
                    }

                    public void setIs_checked(int is_checked) {
                        this.is_checked = is_checked;
                    }

                    public void setIs_disabled(int is_disabled) {
                        this.is_disabled = is_disabled;
                    }

                    public void setIs_seckill(String is_seckill) {
                        this.is_seckill = is_seckill;
                    }

                    public void setIs_shipping(String is_shipping) {
                        this.is_shipping = is_shipping;
                    }

                    public void setIscheckDelete(Boolean ischeckDelete) {
                        this.ischeckDelete = ischeckDelete;
                    }

                    public void setMarket_price(String market_price) {
                        this.market_price = market_price;
                    }

                    public void setNew_is_shipping(String new_is_shipping) {
                        this.new_is_shipping = new_is_shipping;
                    }

                    public void setPartner_id(String partner_id) {
                        this.partner_id = partner_id;
                    }

                    public void setRec_id(String rec_id) {
                        this.rec_id = rec_id;
                    }

                    public void setSeckill_end_time(String seckill_end_time) {
                        this.seckill_end_time = seckill_end_time;
                    }

                    public void setSeckill_start_time(String seckill_start_time) {
                        this.seckill_start_time = seckill_start_time;
                    }

                    public void setSeller_id(String seller_id) {
                        this.seller_id = seller_id;
                    }

                    public void setSubtotal(String subtotal) {
                        this.subtotal = subtotal;
                    }

                    public void setTax_rate(String tax_rate) {
                        this.tax_rate = tax_rate;
                    }

                    public void setTid(String tid) {
                        this.tid = tid;
                    }

                    public void setUnformat_subtotal(String unformat_subtotal) {
                        this.unformat_subtotal = unformat_subtotal;
                    }


                    /**
                     * Builds a new JSONObject on each call, with keys equal to the field names.
                     * org.json's put removes a key whose value is null, so missing strings produce
                     * no key rather than a JSON null. The declared JSONException comes from put
                     * and the nested toJson calls and is passed to the caller.
                     */
                    public JSONObject toJson() throws JSONException {
                        JSONObject object = new JSONObject();
                        // Gets one object per attribute in list order and is added under
                        // goods_attr even when empty, so that key is always present.
                        JSONArray array = new JSONArray();
                        object.put("goods_sn",this.goods_sn);
                        object.put("goods_number",this.goods_number);
                        // Skips the img key entirely rather than calling toJson on a null holder.
                        if (img!=null) {
                            object.put("img",this.img.toJson());
                        }
                        object.put("goods_name",this.goods_name);
                        object.put("subtotal",this.subtotal);
                        object.put("is_shipping",this.is_shipping);
                        object.put("goods_price",this.goods_price);
                        // Needs goods_attr and each of its elements to be non-null; a null in
                        // either place raises NullPointerException, which the throws clause does
                        // not cover.
                        for (int i = 0; i < goods_attr.size(); i++) {
                            array.put(goods_attr.get(i).toJson());
                        }
                        // For an item with no attributes, this writes "goods_attr":[].
                        object.put("goods_attr",array);
                        object.put("formated_goods_price",this.formated_goods_price);
                        object.put("goods_attr_id",this.goods_attr_id);
                        object.put("market_price",this.market_price);
                        object.put("goods_id",this.goods_id);
                        object.put("formated_market_price",this.formated_market_price);
                        object.put("rec_id",this.rec_id);
                        object.put("seller_id",this.seller_id);
                        // is_checked, is_disabled and alad_is_check_realname are ints, so they
                        // always appear as JSON numbers.
                        object.put("is_checked",this.is_checked);
                        object.put("tax_rate",this.tax_rate);
                        object.put("format_estimate_tax",this.format_estimate_tax);
                        object.put("is_disabled",this.is_disabled);
                        object.put("disabled_label",this.disabled_label);
                        object.put("free_rate",this.free_rate);
                        object.put("alad_is_check_realname",this.alad_is_check_realname);
                        // Left out of the output: both check flags, attr, goodsWeight, tid,
                        // is_seckill, new_is_shipping, both seckill times, unformat_subtotal,
                        // partner_id and estimate_tax. A reader of this object sees none of them.
                        return object;
                    }

                    /**
                     * Name and value pair for one attribute of a line item; it is the only
                     * attribute class here with a toJson.
                     */
                    public static class GoodsAttrBeanX {

                        /**
                         * Both fields start null, and a null one is omitted from toJson output.
                         */
                        private String name;
                        private String value;

                        public String getName() {
                            return name;
                        }

                        public String getValue() {
                            return value;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        public void setValue(String value) {
                            this.value = value;
                        }

                        /**
                         * Returns a fresh object holding name and value. A null member is left out
                         * rather than written as JSON null, so an attribute named x with no value
                         * gives {"name":"x"}.
                         */
                        public JSONObject toJson() throws JSONException {
                            JSONObject object = new JSONObject();
                            object.put("name", this.name);
                            object.put("value", this.value);
                            return object;
                        }
                    }

                    /**
                     * Image holder for a line item, with three independent string fields.
                     */
                    public static class ImgBeanX {

                        /**
                         * url, small and thumb are not derived from one another; each is set
                         * separately.
                         */
                        private String url;
                        private String small;
                        private String thumb;

                        public String getSmall() {
                            return small;
                        }

                        public String getThumb() {
                            return thumb;
                        }

                        public String getUrl() {
                            return url;
                        }

                        public void setSmall(String small) {
                            this.small = small;
                        }

                        public void setThumb(String thumb) {
                            this.thumb = thumb;
                        }

                        public void setUrl(String url) {
                            this.url = url;
                        }

                        /**
                         * Returns a fresh object with the three image strings under keys of the
                         * same names. Null strings are omitted, so a holder with only url set
                         * gives an object with just the url key.
                         */
                        public JSONObject toJson() throws JSONException {
                            JSONObject object = new JSONObject();
                            object.put("small", this.small);
                            object.put("thumb", this.thumb);
                            object.put("url", this.url);
                            return object;
                        }
                    }
                }
            }

            /**
             * Line item held directly in a cart entry's goods_list. It mirrors GoodsListBeanX but
             * has no check flags, alad_is_check_realname, is_seckill or seckill times, starts
             * goods_attr as null and has no toJson.
             */
            public static class GoodsListBean {

                /**
                 * Null until set, so getImg needs a null check on a new item.
                 */
                private ImgBean img;
                /**
                 * Null until set, unlike the empty list in GoodsListBeanX, so loops over
                 * getGoods_attr need a null check.
                 */
                private List<GoodsAttrBean> goods_attr;
                private String attr;
                private String goods_attr_id;
                private String rec_id;
                private String goods_sn;
                private String format_estimate_tax;
                private String goodsWeight;
                private String tid;
                private String formated_goods_price;
                private String is_shipping;
                private String formated_market_price;
                private String subtotal;
                private String market_price;
                private String goods_price;
                private String goods_id;
                private String new_is_shipping;
                private String seller_id;
                private String goods_number;
                private String unformat_subtotal;
                private String tax_rate;
                /**
                 * is_checked and is_disabled are primitive ints that read 0 when never set.
                 */
                private int is_checked;
                private String goods_name;
                private String partner_id;
                private int is_disabled;
                private String disabled_label;
                private String estimate_tax;
                private String free_rate;

                public String getAttr() {
                    return attr;
                }

                public String getDisabled_label() {
                    return disabled_label;
                }

                public String getEstimate_tax() {
                    return estimate_tax;
                }

                public String getFormat_estimate_tax() {
                    return format_estimate_tax;
                }

                public String getFormated_goods_price() {
                    return formated_goods_price;
                }

                public String getFormated_market_price() {
                    return formated_market_price;
                }

                public String getFree_rate() {
                    return free_rate;
                }

                public String getGoodsWeight() {
                    return goodsWeight;
                }

                /**
                 * Returns the stored reference, which may be null.
                 */
                public List<GoodsAttrBean> getGoods_attr() {
                    return goods_attr;
                }

                public String getGoods_attr_id() {
                    return goods_attr_id;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_number() {
                    return goods_number;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public String getGoods_sn() {
                    return goods_sn;
                }

                public ImgBean getImg() {
                    return img;
                }

                public int getIs_checked() {
                    return is_checked;
                }

                public int getIs_disabled() {
                    return is_disabled;
                }

                public String getIs_shipping() {
                    return is_shipping;
                }

                public String getMarket_price() {
                    return market_price;
                }

                public String getNew_is_shipping() {
                    return new_is_shipping;
                }

                public String getPartner_id() {
                    return partner_id;
                }

                public String getRec_id() {
                    return rec_id;
                }

                public String getSeller_id() {
                    return seller_id;
                }

                public String getSubtotal() {
                    return subtotal;
                }

                public String getTax_rate() {
                    return tax_rate;
                }

                public String getTid() {
                    return tid;
                }

                public String getUnformat_subtotal() {
                    return unformat_subtotal;
                }

                public void setAttr(String attr) {
                    this.attr = attr;
                }

                public void setDisabled_label(String disabled_label) {
                    this.disabled_label = disabled_label;
                }

                public void setEstimate_tax(String estimate_tax) {
                    this.estimate_tax = estimate_tax;
                }

                public void setFormat_estimate_tax(String format_estimate_tax) {
                    this.format_estimate_tax = format_estimate_tax;
                }

                public void setFormated_goods_price(String formated_goods_price) {
                    this.formated_goods_price = formated_goods_price;
                }

                public void setFormated_market_price(String formated_market_price) {
                    this.formated_market_price = formated_market_price;
                }

                public void setFree_rate(String free_rate) {
                    this.free_rate = free_rate;
                }

                public void setGoodsWeight(String goodsWeight) {
                    this.goodsWeight = goodsWeight;
                }

                /**
                 * Stores the list by reference with no copy and no null check.
                 */
                public void setGoods_attr(List<GoodsAttrBean> goods_attr) {
                    this.goods_attr = goods_attr;
                }

                public void setGoods_attr_id(String goods_attr_id) {
                    this.goods_attr_id = goods_attr_id;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public void setGoods_name(String goods_name) {
                    this.goods_name = goods_name;
                }

                public void setGoods_number(String goods_number) {
                    this.goods_number = goods_number;
                }

                public void setGoods_price(String goods_price) {
                    this.goods_price = goods_price;
                }

                public void setGoods_sn(String goods_sn) {
                    this.goods_sn = goods_sn;
                }

                public void setImg(ImgBean img) {
                    this.img = img;
                }

                public void setIs_checked(int is_checked) {
                    this.is_checked = is_checked;
                }

                public void setIs_disabled(int is_disabled) {
                    this.is_disabled = is_disabled;
                }

                public void setIs_shipping(String is_shipping) {
                    this.is_shipping = is_shipping;
                }

                public void setMarket_price(String market_price) {
                    this.market_price = market_price;
                }

                public void setNew_is_shipping(String new_is_shipping) {
                    this.new_is_shipping = new_is_shipping;
                }

                public void setPartner_id(String partner_id) {
                    this.partner_id = partner_id;
                }

                public void setRec_id(String rec_id) {
                    this.rec_id = rec_id;
                }

                public void setSeller_id(String seller_id) {
                    this.seller_id = seller_id;
                }

                public void setSubtotal(String subtotal) {
                    this.subtotal = subtotal;
                }

                public void setTax_rate(String tax_rate) {
                    this.tax_rate = tax_rate;
                }

                public void setTid(String tid) {
                    this.tid = tid;
                }

                public void setUnformat_subtotal(String unformat_subtotal) {
                    this.unformat_subtotal = unformat_subtotal;
                }

                /**
                 * Same name and value pair as GoodsAttrBeanX but without toJson.
                 */
                public static class GoodsAttrBean {

                    private String name;
                    private String value;

                    public String getName() {
                        return name;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }
                }

                /**
                 * Same three image strings as ImgBeanX but without toJson, so these images cannot
                 * be written out through this class.
                 */
                public static class ImgBean {

                    private String url;
                    private String small;
                    private String thumb;

                    public String getSmall() {
                        return small;
                    }

                    public String getThumb() {
                        return thumb;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setSmall(String small) {
                        this.small = small;
                    }

                    public void setThumb(String thumb) {
                        this.thumb = thumb;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }
        }
    }
}
