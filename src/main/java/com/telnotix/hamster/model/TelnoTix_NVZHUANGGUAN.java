/*
 * Describes one content module as a tree of plain beans: a module name and title over a DataBean.
 * The DataBean pairs a single AllValueBean header (background image, titles, category option,
 * number and category id) with a list of ListBean goods entries. Each goods entry keeps its prices
 * and commission amounts as strings, and adds an ImgBean with three image variants and a
 * CountryBean for its country. No code here fills or reads the tree: every value enters through a
 * setter or keeps its default, so data, list, img and country stay null until set. Only
 * isShowShare starts at a non-zero value.
 */
package com.telnotix.hamster.model;

import java.util.List;

public class TelnoTix_NVZHUANGGUAN {

    private String module;
    private String title;
    /**
     * Null until setData is called, so a caller walking getData().getList() has to guard both
     * levels against null.
     */
    private DataBean data;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private AllValueBean allValue;
        /**
         * The list reference is stored exactly as passed and is not copied. Changes made through
         * getList(), or to the list the caller handed in, show up in this bean.
         */
        private List<ListBean> list;

        public AllValueBean getAllValue() {
            return allValue;
        }

        public void setAllValue(AllValueBean allValue) {
            this.allValue = allValue;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class AllValueBean {

            private String backgroundImg;
            private String title;
            private String subTitle;
            private String categorySOption;
            /**
             * number and cate_id are ints that stay 0 when never set, so a stored 0 cannot be told
             * apart from a value that was never supplied.
             */
            private int number;
            private int cate_id;

            public String getBackgroundImg() {
                return backgroundImg;
            }

            public void setBackgroundImg(String backgroundImg) {
                this.backgroundImg = backgroundImg;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public String getCategorySOption() {
                return categorySOption;
            }

            public void setCategorySOption(String categorySOption) {
                this.categorySOption = categorySOption;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public int getCate_id() {
                return cate_id;
            }

            public void setCate_id(int cate_id) {
                this.cate_id = cate_id;
            }
        }

        public static class ListBean {

            /**
             * Null until setImg is called, so a chain such as getImg().getThumb() needs a null
             * check first.
             */
            private ImgBean img;
            private String name;
            private String share_url;
            /**
             * Prices and commissions in this class are strings, so sorting or comparing them needs
             * a numeric parse first. Compared as text, "9.90" sorts after "10.00".
             */
            private String shop_price;
            /**
             * An int here, while TelnoTix_MYMESSAGE keeps goods_id as a String, so converting between
             * the two needs an explicit parse or format.
             */
            private int goods_id;
            /**
             * Starts at 1, so an entry whose setter is never called reports isShowShare 1 rather
             * than the int default of 0.
             */
            private int isShowShare = 1;
            private String market_price;
            private String promote_price;
            private String drp_money;
            private String final_dis_commission;
            /**
             * Typed Object, so getBrief may return any runtime type, or null. Callers must check
             * the type before casting.
             */
            private Object brief;
            private String free_rate;
            /**
             * Kept as a string rather than a boolean or int, so any test against it compares text.
             */
            private String is_shipping;
            private CountryBean country;

            public ImgBean getImg() {
                return img;
            }

            public void setImg(ImgBean img) {
                this.img = img;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public String getShop_price() {
                return shop_price;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public int getIsShowShare() {
                return isShowShare;
            }

            public void setIsShowShare(int isShowShare) {
                this.isShowShare = isShowShare;
            }

            public String getMarket_price() {
                return market_price;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public String getPromote_price() {
                return promote_price;
            }

            public void setPromote_price(String promote_price) {
                this.promote_price = promote_price;
            }

            public String getDrp_money() {
                return drp_money;
            }

            public void setDrp_money(String drp_money) {
                this.drp_money = drp_money;
            }

            public String getFinal_dis_commission() {
                return final_dis_commission;
            }

            public void setFinal_dis_commission(String final_dis_commission) {
                this.final_dis_commission = final_dis_commission;
            }

            public Object getBrief() {
                return brief;
            }

            public void setBrief(Object brief) {
                this.brief = brief;
            }

            public String getFree_rate() {
                return free_rate;
            }

            public void setFree_rate(String free_rate) {
                this.free_rate = free_rate;
            }

            public String getIs_shipping() {
                return is_shipping;
            }

            public void setIs_shipping(String is_shipping) {
                this.is_shipping = is_shipping;
            }

            /**
             * The accessors are named getCountryBean and setCountryBean, while the field is named
             * country. Through these methods the bean property is therefore countryBean, so code
             * that reads by field name and code that reads by accessor name use different keys for
             * the same value.
             */
            public CountryBean getCountryBean() {
                //海淘国家
                return country;
            }

            public void setCountryBean(CountryBean country) {
                this.country = country;
            }

            /**
             * Holds three independent strings, one per image variant: thumb, url and small. Each
             * is null until set, and none of them falls back to another.
             */
            public static class ImgBean {

                private String thumb;
                private String url;
                private String small;

                public String getThumb() {
                    return thumb;
                }

                public void setThumb(String thumb) {
                    this.thumb = thumb;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getSmall() {
                    return small;
                }

                public void setSmall(String small) {
                    this.small = small;
                }
            }

            /**
             * The country attached to a goods entry: an int id, a display name and a flag_emoji
             * string. The id is 0 and both strings are null until their setters run.
             */
            public static class CountryBean {

                private int id;
                private String name;
                private String flag_emoji;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getFlag_emoji() {
                    return flag_emoji;
                }

                public void setFlag_emoji(String flag_emoji) {
                    this.flag_emoji = flag_emoji;
                }
            }
        }
    }
}
