/*
 * Models a nested listing as plain beans filled through setters. The outer object holds title
 * strings, a module string and a list of DataBean entries. Each entry holds its own titles, time
 * strings, status fields and a list of GoodsListBean items, and each item may hold an ImgBean with
 * three image strings. No code here parses, validates or formats anything. Every field keeps
 * exactly what the caller set; until then strings and lists are null and ints are zero, apart from
 * isChecked.
 */
package com.telnotix.hamster.model;

import java.util.ArrayList;
import java.util.List;

public class TelnoTix_MIAOSHADATA {
    /**
     * These titles belong to the outer object. DataBean declares fields with the same names, and
     * nothing here copies values between the two levels.
     */
    private String moreTitle;
    private String subTitle;
    private String title;
    private String module;


    /**
     * Null until setData is called. getData returns the stored list itself, so changes made
     * through it are seen by this object.
     */
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public String getModule() {
        return module;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class DataBean {
        /**
         * Initialised to "0", so an entry whose flag was never set reads "0" rather than null. It
         * is the only field in this file with a non-default starting value.
         */
        private String isChecked = "0";
        /**
         * Begin and end times are kept as strings, with no parsing and no check that begin
         * precedes end.
         */
        private String end_time;
        private String title;
        private String begin_time;
        private String tomorrow;
        private String moreTitle;
        private String subTitle;
        /**
         * status and status_label are set separately, so nothing keeps the label in step with the
         * status.
         */
        private String status;
        private String status_label;
        private int id;
        /**
         * Declared as List, not ArrayList like the outer data field. It is null until set, and the
         * getter returns the same reference.
         */
        private List<GoodsListBean> goods_list;

        public String getEnd_time() {
            return end_time;
        }

        public String getTitle() {
            return title;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getTomorrow() {
            return tomorrow;
        }

        public String getMoreTitle() {
            return moreTitle;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public String getIsChecked() {
            return isChecked;
        }

        public String getStatus() {
            return status;
        }

        public int getId() {
            return id;
        }

        public String getStatus_label() {
            return status_label;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public void setTomorrow(String tomorrow) {
            this.tomorrow = tomorrow;
        }

        public void setMoreTitle(String moreTitle) {
            this.moreTitle = moreTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatus_label(String status_label) {
            this.status_label = status_label;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        public void setIsChecked(String isChecked) {
            this.isChecked = isChecked;
        }

        public void setId(int id) {
            this.id = id;
        }

        public static class GoodsListBean {

            /**
             * goods_id and spike_goods_id are separate ints, each 0 until set; no method here
             * relates one to the other.
             */
            private int goods_id;
            private String goods_name;
            /**
             * All prices, spike_num and spike_limit are strings, so comparing or adding them needs
             * parsing by the caller. For example, "9.90" and "10" compare as text with "10"
             * sorting first.
             */
            private String market_price;
            private String shop_price;
            private String spike_num;
            private String spike_limit;
            private String spike_price;
            private int spike_goods_id;
            /**
             * Being an int, sales_count reads 0 when it was never set.
             */
            private int sales_count;
            /**
             * Null until setImg is called, so getImg().getUrl() needs a null check first.
             */
            private ImgBean img;

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getShop_price() {
                return shop_price;
            }

            public String getSpike_num() {
                return spike_num;
            }

            public String getSpike_limit() {
                return spike_limit;
            }

            public String getSpike_price() {
                return spike_price;
            }

            public int getSpike_goods_id() {
                return spike_goods_id;
            }

            public int getSales_count() {
                return sales_count;
            }

            public ImgBean getImg() {
                return img;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }

            public void setSpike_num(String spike_num) {
                this.spike_num = spike_num;
            }

            public void setSpike_limit(String spike_limit) {
                this.spike_limit = spike_limit;
            }

            public void setSpike_price(String spike_price) {
                this.spike_price = spike_price;
            }

            public void setSpike_goods_id(int spike_goods_id) {
                this.spike_goods_id = spike_goods_id;
            }

            public void setSales_count(int sales_count) {
                this.sales_count = sales_count;
            }

            public void setImg(ImgBean img) {
                this.img = img;
            }

            public static class ImgBean {

                /**
                 * Three separate image strings; nothing here fills one from another when it is
                 * missing.
                 */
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
