/*
 * Models the goods-list response. It holds a paging block, a status block and a data field that is
 * directly a List of goods items, each with its own country and image sub-objects. As in the
 * all-list model, every setter stores the given reference and every getter returns it unchanged,
 * so lists are shared between whoever sets them and whoever reads them. Unset references read as
 * null, unset numbers as 0 and unset booleans as false.
 */
package com.telnotix.hamster.model;

import java.util.List;

/**
 * 某一类的商品列表
 */

public class TelnoTix_GROUPBUYGOODSLIST {

    /**
     * Paging counts; like the all-list model, nothing ties them to the size of data.
     */
    private PaginatedBean paginated;
    /**
     * Null until set, so getStatus().getSucceed() throws NullPointerException on a response whose
     * status was never set.
     */
    private StatusBean status;
    /**
     * The items themselves, one DataBean per goods item with no wrapper object, so getData()
     * returns the item list directly; it is null until set rather than empty.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public PaginatedBean getPaginated() {
        return paginated;
    }

    public StatusBean getStatus() {
        return status;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setPaginated(PaginatedBean paginated) {
        this.paginated = paginated;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    /**
     * Same shape as the paging block in TelnoTix_GROUPBUYALLLIST, but a separate type. The more flag
     * reads 0 when unset.
     */
    public static class PaginatedBean {
        /**
         * Three ints with no cross-check, so a count above total is kept as given; each reads 0
         * until set.
         */
        private int count;
        private int more;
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
     * This class's own StatusBean, holding only the succeed int, which is 0 until set; it cannot
     * be assigned where another response class's StatusBean is expected.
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
     * Its img and country fields use this class's own nested types, so an item cannot be passed
     * where the all-list ListBean is expected. Copying one into the other means copying field by
     * field, nested objects included.
     */
    public static class DataBean {

        private int goods_id;
        private String name;
        private String brief;
        private String shop_price;
        private String market_price;
        private String formated_shop_price;
        private String formated_market_price;
        private ImgBean img;
        /**
         * Team price as a string, alongside shop_price and market_price; formated_team_price is a
         * separate string and is not computed from it.
         */
        private String team_price;
        private String formated_team_price;
        private String final_dis_commission;
        /**
         * Plain ints with no ordering check between begin and end.
         */
        private int team_begin_time;
        private int team_end_time;
        private int free_rate;
        /**
         * A float like its all-list counterpart, so decimal amounts are held only approximately;
         * formatted_saving_price is not derived from it.
         */
        private float saving_price;
        private String formatted_saving_price;
        /**
         * Exposed as bean property completed through isCompleted()/setCompleted; false until set.
         */
        private boolean isCompleted;
        private int team_num;
        private CountryBean country;
        private int brand_id;
        private String drp_money;
        private String activity_type;
        private int limit_num;
        /**
         * Int flags such as is_team_on_sale, is_shipping and is_new_group read 0 until set.
         */
        private int is_team_on_sale;
        private String rec_type;
        private int is_shipping;
        private int team_quntity;
        private int team_id;
        private int is_new_group;
        private int object_id;
        /**
         * Declared last, with its getter and setter after all other accessors, but it behaves like
         * every other String field here: null until set.
         */
        private String share_url;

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

        public String getTeam_price() {
            return team_price;
        }

        public String getFormated_team_price() {
            return formated_team_price;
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

        public void setTeam_price(String team_price) {
            this.team_price = team_price;
        }

        public void setFormated_team_price(String formated_team_price) {
            this.formated_team_price = formated_team_price;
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

        /**
         * Returns the stored string or null; nothing falls back to another field when it is unset.
         */
        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        /**
         * The fields match the all-list CountryBean, but the type is distinct; id is kept as a
         * String.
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
         * Three image address strings, each null until set; getImg().getThumb() needs img itself
         * to be non-null first.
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
