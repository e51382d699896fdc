/*
 * Models one all-group-buy response as nested mutable beans. The top object holds a data block, a
 * paging block and a status block. The data block holds one banner, the complate_user_list, the
 * hot-link list and the goods items, and each item has its own country and image sub-objects.
 * Every setter stores the reference it is given and every getter returns that same reference, with
 * no copying, checking or conversion, so changing a list taken from a getter changes the bean.
 * Unset references read as null, unset numbers as 0 and unset booleans as false.
 */
package com.telnotix.hamster.model;

import java.util.List;

/**
 * 全部拼团
 */

public class TelnoTix_GROUPBUYALLLIST {

    /**
     * Unlike the goods-list response, whose data field is itself a List, this data is one DataBean
     * object that groups several lists, so item access goes through getData().getList().
     */
    private DataBean data;
    /**
     * Paging counts for the items in data; the two fields are set independently, so nothing keeps
     * these counts in step with the actual size of the item list.
     */
    private PaginatedBean paginated;
    /**
     * Null until set, in which case getStatus().getSucceed() throws NullPointerException rather
     * than reading 0.
     */
    private StatusBean status;

    /**
     * Returns the stored block or null; callers reading items need a null check here and again on
     * getList(), since each list inside DataBean is also null until set.
     */
    public DataBean getData() {
        return data;
    }

    public PaginatedBean getPaginated() {
        return paginated;
    }

    public StatusBean getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setPaginated(PaginatedBean paginated) {
        this.paginated = paginated;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    /**
     * Paging block of the response. It has the same three fields as
     * TelnoTix_GROUPBUYGOODSLIST.PaginatedBean but is a separate type, so a value of one cannot be
     * passed where the other is expected.
     */
    public static class PaginatedBean{
        /**
         * Items reported for this page; a plain int with no check against total, so a count
         * greater than total is stored as given.
         */
        private int count;
        /**
         * An int flag rather than a boolean, so callers compare it as a number; a block built
         * without calling setMore reads 0.
         */
        private int more;
        /**
         * Overall item count across pages, 0 until set.
         */
        private int total;

        public int getCount() {
            return count;
        }

        public int getMore() {
            return more;
        }

        public int getTotal() {
            return total;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setMore(int more) {
            this.more = more;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * Carries only the succeed code as an int, 0 until set; each response class declares its own
     * StatusBean, so a status from one cannot be assigned to another without copying the value.
     */
    public static class StatusBean {

        private int succeed;

        public int getSucceed() {
            return succeed;
        }

        public void setSucceed(int succeed) {
            this.succeed = succeed;
        }
    }

    /**
     * Groups the four parts of the data block; its lists are independent, so an entry in
     * complate_user_list is not linked by reference to any ListBean.
     */
    public static class DataBean {

        /**
         * Holds one BannerListBean, not a List, despite the _list suffix; the banner images are in
         * imgUrl inside it.
         */
        private BannerListBean banner_list;
        /**
         * Null until set, not an empty list, so iteration needs a null check first; the same holds
         * for hot_link_list and list.
         */
        private List<ComplateUserListBean> complate_user_list;
        private List<HotLinkListBean> hot_link_list;
        private List<ListBean> list;

        public BannerListBean getBanner_list() {
            return banner_list;
        }

        public List<ComplateUserListBean> getComplate_user_list() {
            return complate_user_list;
        }

        public List<HotLinkListBean> getHot_link_list() {
            return hot_link_list;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through the result changes
         * this DataBean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setBanner_list(BannerListBean banner_list) {
            this.banner_list = banner_list;
        }

        public void setComplate_user_list(List<ComplateUserListBean> complate_user_list) {
            this.complate_user_list = complate_user_list;
        }

        public void setHot_link_list(List<HotLinkListBean> hot_link_list) {
            this.hot_link_list = hot_link_list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Banner embedded in the list response. Unlike TelnoTix_GROUPBUY_BANNER.DataBean, it has no
         * team_rule_url.
         */
        public static class BannerListBean {

            private String url;
            private String rule_content;
            private String backgroundColor;
            /**
             * List of image address strings, null until set; entries are stored as given with no
             * check on their format.
             */
            private List<String> imgUrl;

            public String getUrl() {
                return url;
            }

            public String getRule_content() {
                return rule_content;
            }

            public String getBackgroundColor() {
                return backgroundColor;
            }

            public List<String> getImgUrl() {
                return imgUrl;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setRule_content(String rule_content) {
                this.rule_content = rule_content;
            }

            public void setBackgroundColor(String backgroundColor) {
                this.backgroundColor = backgroundColor;
            }

            public void setImgUrl(List<String> imgUrl) {
                this.imgUrl = imgUrl;
            }
        }

        /**
         * One hot link with a name, a url and a mutable selection flag.
         */
        public static class HotLinkListBean {

            private String name;
            private String url;
            /**
             * Under JavaBeans naming, the isSelected()/setSelected pair exposes this field as
             * property selected, not isSelected; it is false until set.
             */
            private boolean isSelected;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Writes only this link's flag, so setting it on one link leaves the flags of the
             * other links in hot_link_list unchanged.
             */
            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Holds the same fields as TelnoTix_GROUPBUYUSERS plus isSelfAdd, but is a separate type with
         * no conversion between them.
         */
        public static class ComplateUserListBean {

            private int user_id;
            private String user_name;
            private String nick_name;
            private String mobile_phone;
            private String formated_mobile_phone;
            /**
             * An int flag, not a boolean; a user whose value was never set reads 0.
             */
            private int is_open_group;
            private String avatar;
            /**
             * This field has no counterpart in the standalone user model, and it reads false until
             * setSelfAdd(true) is called. Under JavaBeans naming it is exposed as property
             * selfAdd.
             */
            private boolean isSelfAdd;

            public int getUser_id() {
                return user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getMobile_phone() {
                return mobile_phone;
            }

            public String getFormated_mobile_phone() {
                return formated_mobile_phone;
            }

            public int getIs_open_group() {
                return is_open_group;
            }

            public String getAvatar() {
                return avatar;
            }

            public boolean isSelfAdd() {
                return isSelfAdd;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public void setMobile_phone(String mobile_phone) {
                this.mobile_phone = mobile_phone;
            }

            public void setFormated_mobile_phone(String formated_mobile_phone) {
                this.formated_mobile_phone = formated_mobile_phone;
            }

            public void setIs_open_group(int is_open_group) {
                this.is_open_group = is_open_group;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setSelfAdd(boolean selfAdd) {
                isSelfAdd = selfAdd;
            }
        }

        /**
         * One group-buy item in the all-list. Compared with TelnoTix_GROUPBUYGOODSLIST.DataBean it
         * adds goods_discount, dtg_buy_num and alad_is_check_realname, and it lacks team_price and
         * formated_team_price. Code handling both types must not assume the same fields.
         */
        public static class ListBean {

            /**
             * An int id that reads 0 until set, so a zero cannot be told apart from an id that was
             * never filled in.
             */
            private int goods_id;
            private String name;
            private String brief;
            /**
             * Prices are kept as strings, so comparing or adding them needs parsing first; the
             * formated_ fields hold separate text and are not derived from these.
             */
            private String shop_price;
            private String market_price;
            private String formated_shop_price;
            private String formated_market_price;
            private ImgBean img;
            /**
             * One share address per item, null until set.
             */
            private String share_url;
            /**
             * Kept as a string like the prices; nothing here computes it from shop_price and
             * market_price.
             */
            private String goods_discount;
            private String final_dis_commission;
            /**
             * Begin and end are plain ints with no ordering check, so an end earlier than the
             * begin is stored as given.
             */
            private int team_begin_time;
            private int team_end_time;
            private int free_rate;
            /**
             * The only float field. A float cannot hold most decimal fractions exactly, so a value
             * such as 0.1 is stored as the nearest binary float. formatted_saving_price is a
             * separate string that is not derived from it.
             */
            private float saving_price;
            private String formatted_saving_price;
            /**
             * Under JavaBeans naming the isCompleted()/setCompleted pair exposes this as property
             * completed; false until set.
             */
            private boolean isCompleted;
            private int team_num;
            private CountryBean country;
            private int brand_id;
            private String drp_money;
            private String activity_type;
            private int limit_num;
            /**
             * is_team_on_sale, is_shipping and is_new_group are int flags, not booleans, and each
             * reads 0 until set.
             */
            private int is_team_on_sale;
            private String rec_type;
            private int is_shipping;
            /**
             * An int count kept alongside team_num; the two are independent fields with no check
             * between them.
             */
            private int team_quntity;
            private int team_id;
            private int is_new_group;
            private int object_id;
            /**
             * Also 0 when never set, so a zero here does not show whether a value was ever
             * assigned.
             */
            private int dtg_buy_num;
            /**
             * An int like the other numeric flags, 0 until set.
             */
            private int alad_is_check_realname;

            public int getGoods_id() {
                return goods_id;
            }

            public String getName() {
                return name;
            }

            public String getBrief() {
                return brief;
            }

            public String getShop_price() {
                return shop_price;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getFormated_shop_price() {
                return formated_shop_price;
            }

            public String getFormated_market_price() {
                return formated_market_price;
            }

            public ImgBean getImg() {
                return img;
            }

            public String getShare_url() {
                return share_url;
            }

            public String getGoods_discount() {
                return goods_discount;
            }

            public String getFinal_dis_commission() {
                return final_dis_commission;
            }

            public int getTeam_begin_time() {
                return team_begin_time;
            }

            public int getTeam_end_time() {
                return team_end_time;
            }

            public int getFree_rate() {
                return free_rate;
            }

            public float getSaving_price() {
                return saving_price;
            }

            public String getFormatted_saving_price() {
                return formatted_saving_price;
            }

            public boolean isCompleted() {
                return isCompleted;
            }

            public int getTeam_num() {
                return team_num;
            }

            public CountryBean getCountry() {
                return country;
            }

            public int getBrand_id() {
                return brand_id;
            }

            public String getDrp_money() {
                return drp_money;
            }

            public String getActivity_type() {
                return activity_type;
            }

            public int getLimit_num() {
                return limit_num;
            }

            public int getIs_team_on_sale() {
                return is_team_on_sale;
            }

            public String getRec_type() {
                return rec_type;
            }

            public int getIs_shipping() {
                return is_shipping;
            }

            public int getTeam_quntity() {
                return team_quntity;
            }

            public int getTeam_id() {
                return team_id;
            }

            public int getIs_new_group() {
                return is_new_group;
            }

            public int getObject_id() {
                return object_id;
            }

            public int getDtg_buy_num() {
                return dtg_buy_num;
            }

            public int getAlad_is_check_realname() {
                return alad_is_check_realname;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public void setFormated_shop_price(String formated_shop_price) {
                this.formated_shop_price = formated_shop_price;
            }

            public void setFormated_market_price(String formated_market_price) {
                this.formated_market_price = formated_market_price;
            }

            public void setImg(ImgBean img) {
                this.img = img;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public void setGoods_discount(String goods_discount) {
                this.goods_discount = goods_discount;
            }

            public void setFinal_dis_commission(String final_dis_commission) {
                this.final_dis_commission = final_dis_commission;
            }

            public void setTeam_begin_time(int team_begin_time) {
                this.team_begin_time = team_begin_time;
            }

            public void setTeam_end_time(int team_end_time) {
                this.team_end_time = team_end_time;
            }

            public void setFree_rate(int free_rate) {
                this.free_rate = free_rate;
            }

            public void setSaving_price(float saving_price) {
                this.saving_price = saving_price;
            }

            public void setFormatted_saving_price(String formatted_saving_price) {
                this.formatted_saving_price = formatted_saving_price;
            }

            /**
             * Writes the field directly; nothing here derives it from team_num, team_quntity or
             * any other count.
             */
            public void setCompleted(boolean completed) {
                isCompleted = completed;
            }

            public void setTeam_num(int team_num) {
                this.team_num = team_num;
            }

            public void setCountry(CountryBean country) {
                this.country = country;
            }

            public void setBrand_id(int brand_id) {
                this.brand_id = brand_id;
            }

            public void setDrp_money(String drp_money) {
                this.drp_money = drp_money;
            }

            public void setActivity_type(String activity_type) {
                this.activity_type = activity_type;
            }

            public void setLimit_num(int limit_num) {
                this.limit_num = limit_num;
            }

            public void setIs_team_on_sale(int is_team_on_sale) {
                this.is_team_on_sale = is_team_on_sale;
            }

            public void setRec_type(String rec_type) {
                this.rec_type = rec_type;
            }

            public void setIs_shipping(int is_shipping) {
                this.is_shipping = is_shipping;
            }

            public void setTeam_quntity(int team_quntity) {
                this.team_quntity = team_quntity;
            }

            public void setTeam_id(int team_id) {
                this.team_id = team_id;
            }

            public void setIs_new_group(int is_new_group) {
                this.is_new_group = is_new_group;
            }

            public void setObject_id(int object_id) {
                this.object_id = object_id;
            }

            public void setDtg_buy_num(int dtg_buy_num) {
                this.dtg_buy_num = dtg_buy_num;
            }

            public void setAlad_is_check_realname(int alad_is_check_realname) {
                this.alad_is_check_realname = alad_is_check_realname;
            }

            /**
             * A separate type from the CountryBean in the goods-list model even though the fields
             * match, so values must be copied field by field between them; id is a String here,
             * unlike the int ids of the item.
             */
            public static class CountryBean {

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

            /**
             * Three image address strings, each null until set; no fallback from small or thumb to
             * url is made here, and reading them needs img itself to be non-null first.
             */
            public static class ImgBean {

                private String small;
                private String thumb;
                private String url;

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
