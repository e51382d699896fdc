/*
 * Holds one order record as a tree of plain mutable beans that do nothing beyond field access. The
 * outer object pairs a DataBean payload with a StatusBean whose only value is an int named
 * succeed. DataBean carries the order's scalar values, mostly as Strings. It also references a
 * ConsigneeBean, a UserBean, a PreGiftBean and a list of GoodsListBean items, and each item in
 * turn holds an ImgBean and a list of GoodsAttrBean. No class declares a constructor, so each is
 * built empty with the implicit no-argument one and filled through setters in any order. Nothing
 * validates, copies or links values, so fields that repeat across levels stay independent of each
 * other.
 */
package com.telnotix.hamster.model;

import java.util.List;

/**
 * Top-level holder whose two fields start null. Code that reaches into nested data must check
 * getData() and getStatus() before dereferencing them, or a NullPointerException follows.
 */
public class TelnoTix_GIFTCOMPLETEADDRESSORDERINFO {

    private DataBean data;
    /**
     * Status is stored apart from data and never checked against it, so any combination can occur.
     * Data may be null while a status is set, or data may be present with no status at all.
     */
    private StatusBean status;

    public DataBean getData() {
        return data;
    }

    public StatusBean getStatus() {
        return status;
    }

    /**
     * Replaces the payload reference only. The DataBean previously held is not altered, and anyone
     * still holding it keeps reading its old values.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    /**
     * Static nested class, so it can be created with new
     * TelnoTix_GIFTCOMPLETEADDRESSORDERINFO.StatusBean() without an outer instance. The same holds
     * for every nested bean in this file.
     */
    public static class StatusBean {
        /**
         * Primitive int, so a status object that was created but never given a value reports 0,
         * which cannot be told apart from an explicit 0.
         */
        private int succeed;

        public int getSucceed() {
            return succeed;
        }

        public void setSucceed(int succeed) {
            this.succeed = succeed;
        }
    }

    /**
     * Static nested order record that holds no reference to the outer wrapper. The same DataBean
     * can therefore be placed into several wrappers, and changes made through one are visible
     * through all of them.
     */
    public static class DataBean {
        /**
         * order_id and order_sn are separate Strings and neither is derived from the other. A
         * caller that reads both must have set both.
         */
        private String order_id;
        private String order_sn;
        private String user_id;
        /**
         * user_name here and alad_user_name further down are distinct fields, and setting one
         * leaves the other null.
         */
        private String user_name;
        /**
         * The flat address, street, city, district, province, country, tel, mobile, email,
         * best_time, sign_building and zipcode fields of DataBean are separate from the like-named
         * fields inside ConsigneeBean. Updating one set never updates the other, so code that
         * edits an address must decide which copy to change, or change both.
         */
        private String address;
        /**
         * Null until setConsignee is called. Calling consignee.getCity() on an order that only has
         * the flat city field set throws a NullPointerException rather than falling back to the
         * flat value.
         */
        private ConsigneeBean consignee;
        private String email;
        private String mobile;
        private String best_time;
        private String country;
        private String province;
        private String city;
        private String district;
        private String street;
        private String sign_building;
        private String tel;
        /**
         * Payment and shipping each keep an id and a name as independent Strings. Changing pay_id
         * or shipping_id does not refresh pay_name or shipping_name.
         */
        private String pay_id;
        private String pay_name;
        private String shipping_id;
        private String shipping_name;
        /**
         * pack_id and card_id pair with pack_name, card_name, pack_fee and card_fee further down,
         * but each of them is stored and set on its own.
         */
        private String pack_id;
        private String card_id;
        private String card_message;
        private String inv_payee;
        private String inv_content;
        private String postscript;
        private String how_oos;
        private String how_surplus;
        private String pack_name;
        private String card_name;
        /**
         * These status values are Strings, so compare them with equals, for example
         * "1".equals(getOrder_status()). Do not use ==, which compares references and can be false
         * for equal text. Putting the literal first also returns false instead of throwing when
         * the field is null.
         */
        private String order_status;
        private String shipping_status;
        private String pay_status;
        private String shipping_code;
        private String shipping_type;
        private String referer;
        private String from_ad;
        private String confirm_time;
        private String chargeoff_status;
        /**
         * return_amount and alad_real_return_amount are two unrelated Strings, and neither is
         * computed from the other.
         */
        private String return_amount;
        private String pay_note;
        /**
         * hg_tax and tax are raw Strings. Their display forms live in formatted_hg_tax and
         * formated_tax, which are set separately.
         */
        private String hg_tax;
        private String tax;
        private String express_api_info;
        private String sign_time;
        private String confirm_take_time;
        private String inv_type;
        private String froms;
        private String alad_final_pay_code;
        private String alad_is_selfowned;
        private String alad_auto_delivery_status;
        private String alad_real_return_amount;
        private String alad_partner_id;
        private String alad_recgift_status;
        private String alad_recgift_uid;
        private String alad_recgift_uname;
        private String alad_recgift_time;
        private String alad_is_pregift;
        private String alad_is_first_order;
        /**
         * One of the few int fields in DataBean, so it reads 0 when unset, whereas the String
         * fields around it read null. Absence can therefore be detected for the Strings but not
         * for this one. GoodsListBean declares its own int of the same name, which is set
         * independently.
         */
        private int alad_is_check_realname;
        private String bonus_id;
        private String to_buyer;
        /**
         * A String here, while PreGiftBean.add_time is an int. Copying between them needs an
         * explicit conversion such as Integer.parseInt, which throws NumberFormatException on null
         * or non-digit text.
         */
        private String add_time;
        /**
         * Stored beside add_time with no conversion between the two, so setting add_time leaves
         * formated_add_time unchanged.
         */
        private String formated_add_time;
        private String shipping_time;
        /**
         * The accessors keep the mixed-case suffix as getShipping_dateStr and setShipping_dateStr,
         * so searches for an all-lower-case name will miss them.
         */
        private String shipping_dateStr;
        private String auto_delivery_time;
        private String alad_shipping_collect_time;
        private String alad_shipping_collect_time_hzj;
        private String pay_time;
        /**
         * Money values are Strings, so arithmetic needs parsing first. For example, new
         * BigDecimal("12.50").add(new BigDecimal("3.00")) gives 15.50, while concatenating the
         * Strings would give "12.503.00". new BigDecimal throws on null, so check for null first.
         */
        private String money_paid;
        private String order_amount;
        /**
         * Declared as Object, so any value type can be stored. Readers must test with instanceof
         * before casting, because a cast to the wrong type throws ClassCastException.
         */
        private Object log_id;
        /**
         * int flag that reads 0 when unset; test it with an int comparison rather than by
         * converting it to text.
         */
        private int allow_update_address;
        private String extension_code;
        private String extension_id;
        /**
         * Primitive boolean that reads false when never set. Its getter is isExist_real_goods, the
         * JavaBeans form for booleans, so bean tools see the property name exist_real_goods.
         */
        private boolean exist_real_goods;
        private String surplus;
        private String rate_fee;
        /**
         * Spelled with two t's, unlike the formated_ fields below, and its accessors follow that
         * spelling (getFormatted_hg_tax). A search for one spelling misses the other.
         */
        private String formatted_hg_tax;
        private String cost_amount;
        /**
         * goods_amount and cost_amount are not derived from goods_list, so adding or removing
         * items leaves both Strings as they were.
         */
        private String goods_amount;
        private String is_zc_order;
        private String how_oos_name;
        private String how_surplus_name;
        /**
         * The four team_ fields are independent Strings. team_price is text and needs parsing
         * before any numeric use.
         */
        private String team_id;
        private String team_price;
        private String team_parent_id;
        private String team_user_id;
        private String drp_is_separate;
        private String is_update_sale;
        private String is_frozen;
        /**
         * is_showorder and is_commented are ints that default to 0, while is_frozen,
         * is_update_sale and most other is_ fields are Strings that default to null. Each flag
         * must be tested with the check that fits its type.
         */
        private int is_showorder;
        private String zc_goods_id;
        private String main_order_id;
        private String main_count;
        private String label_order_status;
        private String status_code;
        private int is_commented;
        private String shipping_internal_code;
        /**
         * Display-ready text kept beside the raw amount fields. Nothing here keeps a formated_
         * value in step with its raw partner, so setting goods_amount does not change
         * formated_goods_amount.
         */
        private String formated_goods_amount;
        private String formated_order_amount;
        private String formated_pay_fee;
        private String formated_money_paid;
        private String formated_card_fee;
        private String formated_surplus;
        private String formated_integral_money;
        private String formated_bonus;
        private String formated_coupon_discount;
        private String formated_shipping_fee;
        private String formated_pack_fee;
        private String formated_discount;
        private String formated_tax;
        /**
         * seller_id, ru_id and supplier_id are three separate Strings, and none is filled from
         * another.
         */
        private String seller_id;
        private String seller_name;
        private String service_phone;
        private String parent_id;
        private String coupons;
        private String integral_money;
        private String bonus;
        /**
         * The fee Strings are independent, and total_fee is never computed from them here. For
         * example, with shipping_fee "10" and pack_fee "2" set, total_fee keeps whatever was last
         * passed to setTotal_fee, or null, rather than "12".
         */
        private String shipping_fee;
        private String insure_fee;
        private String pay_fee;
        private String pack_fee;
        private String card_fee;
        private String total_fee;
        private String formated_total_fee;
        private String is_separate;
        private String discount;
        /**
         * is_pregift and alad_is_pregift are two separate String flags, and the pre_gift object is
         * a third, independent value. Any one of them may be set while the others stay null.
         */
        private String is_pregift;
        private String discount_all;
        private String ru_id;
        private String is_single;
        /**
         * The alad_hg_ fields are Strings that are set and read individually, and nothing enforces
         * a relation among them.
         */
        private String alad_hg_fail_status;
        private String alad_hg_order_sn;
        private String alad_hg_pay_status;
        private String alad_hg_oqg_type;
        /**
         * Null until setUser. The id_num and rel_name inside it are separate from DataBean's own
         * id_num and rel_name fields.
         */
        private UserBean user;
        /**
         * Null until setGoods_list is called, not an empty list, so iterate only after a null
         * check. The list is stored by reference, so elements later added through the caller's
         * list appear here as well.
         */
        private List<GoodsListBean> goods_list;
        private String agency_id;
        private String is_settlement;
        private String alad_is_partner_settlement;
        /**
         * alad_partner_goods_amount and alad_seller_goods_amount are separate Strings, and nothing
         * checks that they add up to goods_amount.
         */
        private String alad_partner_goods_amount;
        private String alad_seller_goods_amount;
        private String alad_total_weight;
        private String alad_out_total_number;
        private String alad_is_shipped_export;
        private String alad_hg_status;
        /**
         * Null until setPre_gift. Its numeric fields are ints, unlike the Strings used throughout
         * DataBean.
         */
        private PreGiftBean pre_gift;
        private String is_add_drp_log;
        private String alad_partner_shipping_status;
        private String alad_order_type;
        /**
         * Has the same name as UserBean.id_num, but the two are stored independently and may
         * differ.
         */
        private String id_num;
        private String inv_tax_no;
        /**
         * inv_type, invoice_type and inv_title_type are three independent Strings, as are
         * invoice_no, inv_tax_no, tax_id and vat_id.
         */
        private String invoice_type;
        private String invoice_no;
        private String vat_id;
        private String tax_id;
        private String inv_title_type;
        /**
         * Also present as ConsigneeBean.zipcode, and each copy is set on its own.
         */
        private String zipcode;
        private String rel_name;
        private String alad_stat_last_time;
        private String point_id;
        private String alad_is_first_order_gift;
        private String alad_post_pay_time;
        /**
         * Each alad_is_cron_ String is held and set independently, and the class does not prevent
         * several of them from being set at once.
         */
        private String alad_is_cron_canceling;
        private String alad_is_cron_purchase_ing;
        private String alad_is_cron_colletc_ing;
        private String alad_is_cron_receing;
        private String alad_is_cron_hgqg;
        private String alad_is_cron_auto_delivery;
        private String alad_is_cron_updateship_ing;
        private String alad_is_cron_sett_colletc_ing;
        private String alad_is_paying;
        private String alad_user_name;
        private String coupon_discount;
        private String formated_insure_fee;
        private String integral;
        private String is_delete;
        private String supplier_id;
        /**
         * The accessors follow in two blocks, all getters first and then all setters, so adding a
         * field means adding one method to each block. Tools that bind by accessor name depend on
         * these exact spellings.
         */
        private String uc_id;

        /**
         * Getters return the stored field as it is with no defaulting, so a never-set String
         * yields null and a never-set int yields 0.
         */
        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Returns the nested bean itself, so calling a setter on the result changes this order's
         * consignee data directly.
         */
        public ConsigneeBean getConsignee() {
            return consignee;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        public String getBest_time() {
            return best_time;
        }

        public String getCountry() {
            return country;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getStreet() {
            return street;
        }

        public String getSign_building() {
            return sign_building;
        }

        public String getTel() {
            return tel;
        }

        public String getPay_id() {
            return pay_id;
        }

        public String getPay_name() {
            return pay_name;
        }

        public String getShipping_id() {
            return shipping_id;
        }

        public String getShipping_name() {
            return shipping_name;
        }

        public String getPack_id() {
            return pack_id;
        }

        public String getCard_id() {
            return card_id;
        }

        public String getCard_message() {
            return card_message;
        }

        public String getInv_payee() {
            return inv_payee;
        }

        public String getInv_content() {
            return inv_content;
        }

        public String getPostscript() {
            return postscript;
        }

        public String getHow_oos() {
            return how_oos;
        }

        public String getHow_surplus() {
            return how_surplus;
        }

        public String getPack_name() {
            return pack_name;
        }

        public String getCard_name() {
            return card_name;
        }

        /**
         * Returns the raw text with no mapping. label_order_status and status_code are separate
         * fields and are not derived from this value.
         */
        public String getOrder_status() {
            return order_status;
        }

        public String getShipping_status() {
            return shipping_status;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getShipping_code() {
            return shipping_code;
        }

        public String getShipping_type() {
            return shipping_type;
        }

        public String getReferer() {
            return referer;
        }

        public String getFrom_ad() {
            return from_ad;
        }

        public String getConfirm_time() {
            return confirm_time;
        }

        public String getChargeoff_status() {
            return chargeoff_status;
        }

        public String getReturn_amount() {
            return return_amount;
        }

        public String getPay_note() {
            return pay_note;
        }

        public String getHg_tax() {
            return hg_tax;
        }

        public String getTax() {
            return tax;
        }

        public String getExpress_api_info() {
            return express_api_info;
        }

        public String getSign_time() {
            return sign_time;
        }

        public String getConfirm_take_time() {
            return confirm_take_time;
        }

        public String getInv_type() {
            return inv_type;
        }

        public String getFroms() {
            return froms;
        }

        public String getAlad_final_pay_code() {
            return alad_final_pay_code;
        }

        public String getAlad_is_selfowned() {
            return alad_is_selfowned;
        }

        public String getAlad_auto_delivery_status() {
            return alad_auto_delivery_status;
        }

        public String getAlad_real_return_amount() {
            return alad_real_return_amount;
        }

        public String getAlad_partner_id() {
            return alad_partner_id;
        }

        public String getAlad_recgift_status() {
            return alad_recgift_status;
        }

        public String getAlad_recgift_uid() {
            return alad_recgift_uid;
        }

        public String getAlad_recgift_uname() {
            return alad_recgift_uname;
        }

        public String getAlad_recgift_time() {
            return alad_recgift_time;
        }

        public String getAlad_is_pregift() {
            return alad_is_pregift;
        }

        public String getAlad_is_first_order() {
            return alad_is_first_order;
        }

        /**
         * Returns 0 when never set. This value and the same-named one on each GoodsListBean can
         * disagree, since neither is copied from the other.
         */
        public int getAlad_is_check_realname() {
            return alad_is_check_realname;
        }

        public String getBonus_id() {
            return bonus_id;
        }

        public String getTo_buyer() {
            return to_buyer;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getFormated_add_time() {
            return formated_add_time;
        }

        public String getShipping_time() {
            return shipping_time;
        }

        public String getShipping_dateStr() {
            return shipping_dateStr;
        }

        public String getAuto_delivery_time() {
            return auto_delivery_time;
        }

        public String getAlad_shipping_collect_time() {
            return alad_shipping_collect_time;
        }

        public String getAlad_shipping_collect_time_hzj() {
            return alad_shipping_collect_time_hzj;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getMoney_paid() {
            return money_paid;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        /**
         * The static return type is Object whatever was stored, so the caller must cast.
         */
        public Object getLog_id() {
            return log_id;
        }

        public int getAllow_update_address() {
            return allow_update_address;
        }

        public String getExtension_code() {
            return extension_code;
        }

        public String getExtension_id() {
            return extension_id;
        }

        /**
         * Boolean getter in the is-prefix form; there is no getExist_real_goods method.
         */
        public boolean isExist_real_goods() {
            return exist_real_goods;
        }

        public String getSurplus() {
            return surplus;
        }

        public String getRate_fee() {
            return rate_fee;
        }

        /**
         * The accessor uses the two-t spelling of its field.
         */
        public String getFormatted_hg_tax() {
            return formatted_hg_tax;
        }

        public String getCost_amount() {
            return cost_amount;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public String getIs_zc_order() {
            return is_zc_order;
        }

        public String getHow_oos_name() {
            return how_oos_name;
        }

        public String getHow_surplus_name() {
            return how_surplus_name;
        }

        public String getTeam_id() {
            return team_id;
        }

        public String getTeam_price() {
            return team_price;
        }

        public String getTeam_parent_id() {
            return team_parent_id;
        }

        public String getTeam_user_id() {
            return team_user_id;
        }

        public String getDrp_is_separate() {
            return drp_is_separate;
        }

        public String getIs_update_sale() {
            return is_update_sale;
        }

        public String getIs_frozen() {
            return is_frozen;
        }

        public int getIs_showorder() {
            return is_showorder;
        }

        public String getZc_goods_id() {
            return zc_goods_id;
        }

        public String getMain_order_id() {
            return main_order_id;
        }

        public String getMain_count() {
            return main_count;
        }

        public String getLabel_order_status() {
            return label_order_status;
        }

        public String getStatus_code() {
            return status_code;
        }

        public int getIs_commented() {
            return is_commented;
        }

        public String getShipping_internal_code() {
            return shipping_internal_code;
        }

        public String getFormated_goods_amount() {
            return formated_goods_amount;
        }

        public String getFormated_order_amount() {
            return formated_order_amount;
        }

        public String getFormated_pay_fee() {
            return formated_pay_fee;
        }

        public String getFormated_money_paid() {
            return formated_money_paid;
        }

        public String getFormated_card_fee() {
            return formated_card_fee;
        }

        public String getFormated_surplus() {
            return formated_surplus;
        }

        public String getFormated_integral_money() {
            return formated_integral_money;
        }

        public String getFormated_bonus() {
            return formated_bonus;
        }

        public String getFormated_coupon_discount() {
            return formated_coupon_discount;
        }

        public String getFormated_shipping_fee() {
            return formated_shipping_fee;
        }

        public String getFormated_pack_fee() {
            return formated_pack_fee;
        }

        public String getFormated_discount() {
            return formated_discount;
        }

        public String getFormated_tax() {
            return formated_tax;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public String getSeller_name() {
            return seller_name;
        }

        public String getService_phone() {
            return service_phone;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getCoupons() {
            return coupons;
        }

        public String getIntegral_money() {
            return integral_money;
        }

        public String getBonus() {
            return bonus;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public String getInsure_fee() {
            return insure_fee;
        }

        public String getPay_fee() {
            return pay_fee;
        }

        public String getPack_fee() {
            return pack_fee;
        }

        public String getCard_fee() {
            return card_fee;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public String getFormated_total_fee() {
            return formated_total_fee;
        }

        public String getIs_separate() {
            return is_separate;
        }

        public String getDiscount() {
            return discount;
        }

        public String getIs_pregift() {
            return is_pregift;
        }

        public String getDiscount_all() {
            return discount_all;
        }

        public String getRu_id() {
            return ru_id;
        }

        public String getIs_single() {
            return is_single;
        }

        public String getAlad_hg_fail_status() {
            return alad_hg_fail_status;
        }

        public String getAlad_hg_order_sn() {
            return alad_hg_order_sn;
        }

        public String getAlad_hg_pay_status() {
            return alad_hg_pay_status;
        }

        public String getAlad_hg_oqg_type() {
            return alad_hg_oqg_type;
        }

        /**
         * Returns the stored UserBean or null; no empty bean is created on demand.
         */
        public UserBean getUser() {
            return user;
        }

        /**
         * Returns the stored list itself, not a copy, so removing an element through the result
         * removes it from this order. Returns null if the list was never set.
         */
        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public String getAgency_id() {
            return agency_id;
        }

        public String getIs_settlement() {
            return is_settlement;
        }

        public String getAlad_is_partner_settlement() {
            return alad_is_partner_settlement;
        }

        public String getAlad_partner_goods_amount() {
            return alad_partner_goods_amount;
        }

        public String getAlad_seller_goods_amount() {
            return alad_seller_goods_amount;
        }

        public String getAlad_total_weight() {
            return alad_total_weight;
        }

        public String getAlad_out_total_number() {
            return alad_out_total_number;
        }

        public String getAlad_is_shipped_export() {
            return alad_is_shipped_export;
        }

        public String getAlad_hg_status() {
            return alad_hg_status;
        }

        /**
         * Returns null when no gift data was set, so read its int fields only after a null check.
         */
        public PreGiftBean getPre_gift() {
            return pre_gift;
        }

        public String getIs_add_drp_log() {
            return is_add_drp_log;
        }

        public String getAlad_partner_shipping_status() {
            return alad_partner_shipping_status;
        }

        public String getAlad_order_type() {
            return alad_order_type;
        }

        public String getId_num() {
            return id_num;
        }

        public String getInv_tax_no() {
            return inv_tax_no;
        }

        public String getInvoice_type() {
            return invoice_type;
        }

        public String getInvoice_no() {
            return invoice_no;
        }

        public String getVat_id() {
            return vat_id;
        }

        public String getTax_id() {
            return tax_id;
        }

        public String getInv_title_type() {
            return inv_title_type;
        }

        public String getZipcode() {
            return zipcode;
        }

        public String getRel_name() {
            return rel_name;
        }

        public String getAlad_stat_last_time() {
            return alad_stat_last_time;
        }

        public String getPoint_id() {
            return point_id;
        }

        public String getAlad_is_first_order_gift() {
            return alad_is_first_order_gift;
        }

        public String getAlad_post_pay_time() {
            return alad_post_pay_time;
        }

        public String getAlad_is_cron_canceling() {
            return alad_is_cron_canceling;
        }

        public String getAlad_is_cron_purchase_ing() {
            return alad_is_cron_purchase_ing;
        }

        public String getAlad_is_cron_colletc_ing() {
            return alad_is_cron_colletc_ing;
        }

        public String getAlad_is_cron_receing() {
            return alad_is_cron_receing;
        }

        public String getAlad_is_cron_hgqg() {
            return alad_is_cron_hgqg;
        }

        public String getAlad_is_cron_auto_delivery() {
            return alad_is_cron_auto_delivery;
        }

        public String getAlad_is_cron_updateship_ing() {
            return alad_is_cron_updateship_ing;
        }

        public String getAlad_is_cron_sett_colletc_ing() {
            return alad_is_cron_sett_colletc_ing;
        }

        public String getAlad_is_paying() {
            return alad_is_paying;
        }

        public String getAlad_user_name() {
            return alad_user_name;
        }

        public String getCoupon_discount() {
            return coupon_discount;
        }

        public String getFormated_insure_fee() {
            return formated_insure_fee;
        }

        public String getIntegral() {
            return integral;
        }

        public String getIs_delete() {
            return is_delete;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getUc_id() {
            return uc_id;
        }

        /**
         * Setters store their argument unchanged, keeping null, empty or untrimmed text as given.
         * No setter checks format, length or range.
         */
        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Stores the given bean by reference, so later changes made to that bean through any other
         * reference show up here.
         */
        public void setConsignee(ConsigneeBean consignee) {
            this.consignee = consignee;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setBest_time(String best_time) {
            this.best_time = best_time;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public void setSign_building(String sign_building) {
            this.sign_building = sign_building;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setPay_id(String pay_id) {
            this.pay_id = pay_id;
        }

        public void setPay_name(String pay_name) {
            this.pay_name = pay_name;
        }

        public void setShipping_id(String shipping_id) {
            this.shipping_id = shipping_id;
        }

        public void setShipping_name(String shipping_name) {
            this.shipping_name = shipping_name;
        }

        public void setPack_id(String pack_id) {
            this.pack_id = pack_id;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public void setCard_message(String card_message) {
            this.card_message = card_message;
        }

        public void setInv_payee(String inv_payee) {
            this.inv_payee = inv_payee;
        }

        public void setInv_content(String inv_content) {
            this.inv_content = inv_content;
        }

        public void setPostscript(String postscript) {
            this.postscript = postscript;
        }

        public void setHow_oos(String how_oos) {
            this.how_oos = how_oos;
        }

        public void setHow_surplus(String how_surplus) {
            this.how_surplus = how_surplus;
        }

        public void setPack_name(String pack_name) {
            this.pack_name = pack_name;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        /**
         * Writes only order_status. shipping_status, pay_status and label_order_status are left as
         * they were.
         */
        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public void setShipping_status(String shipping_status) {
            this.shipping_status = shipping_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public void setShipping_code(String shipping_code) {
            this.shipping_code = shipping_code;
        }

        public void setShipping_type(String shipping_type) {
            this.shipping_type = shipping_type;
        }

        public void setReferer(String referer) {
            this.referer = referer;
        }

        public void setFrom_ad(String from_ad) {
            this.from_ad = from_ad;
        }

        public void setConfirm_time(String confirm_time) {
            this.confirm_time = confirm_time;
        }

        public void setChargeoff_status(String chargeoff_status) {
            this.chargeoff_status = chargeoff_status;
        }

        public void setReturn_amount(String return_amount) {
            this.return_amount = return_amount;
        }

        public void setPay_note(String pay_note) {
            this.pay_note = pay_note;
        }

        public void setHg_tax(String hg_tax) {
            this.hg_tax = hg_tax;
        }

        public void setTax(String tax) {
            this.tax = tax;
        }

        public void setExpress_api_info(String express_api_info) {
            this.express_api_info = express_api_info;
        }

        public void setSign_time(String sign_time) {
            this.sign_time = sign_time;
        }

        public void setConfirm_take_time(String confirm_take_time) {
            this.confirm_take_time = confirm_take_time;
        }

        public void setInv_type(String inv_type) {
            this.inv_type = inv_type;
        }

        public void setFroms(String froms) {
            this.froms = froms;
        }

        public void setAlad_final_pay_code(String alad_final_pay_code) {
            this.alad_final_pay_code = alad_final_pay_code;
        }

        public void setAlad_is_selfowned(String alad_is_selfowned) {
            this.alad_is_selfowned = alad_is_selfowned;
        }

        public void setAlad_auto_delivery_status(String alad_auto_delivery_status) {
            this.alad_auto_delivery_status = alad_auto_delivery_status;
        }

        public void setAlad_real_return_amount(String alad_real_return_amount) {
            this.alad_real_return_amount = alad_real_return_amount;
        }

        public void setAlad_partner_id(String alad_partner_id) {
            this.alad_partner_id = alad_partner_id;
        }

        public void setAlad_recgift_status(String alad_recgift_status) {
            this.alad_recgift_status = alad_recgift_status;
        }

        public void setAlad_recgift_uid(String alad_recgift_uid) {
            this.alad_recgift_uid = alad_recgift_uid;
        }

        public void setAlad_recgift_uname(String alad_recgift_uname) {
            this.alad_recgift_uname = alad_recgift_uname;
        }

        public void setAlad_recgift_time(String alad_recgift_time) {
            this.alad_recgift_time = alad_recgift_time;
        }

        public void setAlad_is_pregift(String alad_is_pregift) {
            this.alad_is_pregift = alad_is_pregift;
        }

        public void setAlad_is_first_order(String alad_is_first_order) {
            this.alad_is_first_order = alad_is_first_order;
        }

        /**
         * Takes an int, so callers holding text must convert it first. Integer.parseInt("1") gives
         * 1, while Integer.parseInt("abc") throws NumberFormatException.
         */
        public void setAlad_is_check_realname(int alad_is_check_realname) {
            this.alad_is_check_realname = alad_is_check_realname;
        }

        public void setBonus_id(String bonus_id) {
            this.bonus_id = bonus_id;
        }

        public void setTo_buyer(String to_buyer) {
            this.to_buyer = to_buyer;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setFormated_add_time(String formated_add_time) {
            this.formated_add_time = formated_add_time;
        }

        public void setShipping_time(String shipping_time) {
            this.shipping_time = shipping_time;
        }

        public void setShipping_dateStr(String shipping_dateStr) {
            this.shipping_dateStr = shipping_dateStr;
        }

        public void setAuto_delivery_time(String auto_delivery_time) {
            this.auto_delivery_time = auto_delivery_time;
        }

        public void setAlad_shipping_collect_time(String alad_shipping_collect_time) {
            this.alad_shipping_collect_time = alad_shipping_collect_time;
        }

        public void setAlad_shipping_collect_time_hzj(String alad_shipping_collect_time_hzj) {
            this.alad_shipping_collect_time_hzj = alad_shipping_collect_time_hzj;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        /**
         * Accepts any String, so "12.5", "12.50" and "12,50" are all kept as given. Callers that
         * parse this later must handle each form.
         */
        public void setMoney_paid(String money_paid) {
            this.money_paid = money_paid;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        /**
         * Accepts any object. Storing an Integer here and later casting the result of getLog_id to
         * String throws ClassCastException.
         */
        public void setLog_id(Object log_id) {
            this.log_id = log_id;
        }

        public void setAllow_update_address(int allow_update_address) {
            this.allow_update_address = allow_update_address;
        }

        public void setExtension_code(String extension_code) {
            this.extension_code = extension_code;
        }

        public void setExtension_id(String extension_id) {
            this.extension_id = extension_id;
        }

        /**
         * Primitive parameter, so null cannot be stored. Passing a null Boolean throws
         * NullPointerException when it is unboxed.
         */
        public void setExist_real_goods(boolean exist_real_goods) {
            this.exist_real_goods = exist_real_goods;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }

        public void setRate_fee(String rate_fee) {
            this.rate_fee = rate_fee;
        }

        public void setFormatted_hg_tax(String formatted_hg_tax) {
            this.formatted_hg_tax = formatted_hg_tax;
        }

        public void setCost_amount(String cost_amount) {
            this.cost_amount = cost_amount;
        }

        public void setGoods_amount(String goods_amount) {
            this.goods_amount = goods_amount;
        }

        public void setIs_zc_order(String is_zc_order) {
            this.is_zc_order = is_zc_order;
        }

        public void setHow_oos_name(String how_oos_name) {
            this.how_oos_name = how_oos_name;
        }

        public void setHow_surplus_name(String how_surplus_name) {
            this.how_surplus_name = how_surplus_name;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public void setTeam_price(String team_price) {
            this.team_price = team_price;
        }

        public void setTeam_parent_id(String team_parent_id) {
            this.team_parent_id = team_parent_id;
        }

        public void setTeam_user_id(String team_user_id) {
            this.team_user_id = team_user_id;
        }

        public void setDrp_is_separate(String drp_is_separate) {
            this.drp_is_separate = drp_is_separate;
        }

        public void setIs_update_sale(String is_update_sale) {
            this.is_update_sale = is_update_sale;
        }

        public void setIs_frozen(String is_frozen) {
            this.is_frozen = is_frozen;
        }

        /**
         * As with every int setter here, a null Integer argument throws NullPointerException on
         * unboxing, before the assignment happens.
         */
        public void setIs_showorder(int is_showorder) {
            this.is_showorder = is_showorder;
        }

        public void setZc_goods_id(String zc_goods_id) {
            this.zc_goods_id = zc_goods_id;
        }

        public void setMain_order_id(String main_order_id) {
            this.main_order_id = main_order_id;
        }

        public void setMain_count(String main_count) {
            this.main_count = main_count;
        }

        public void setLabel_order_status(String label_order_status) {
            this.label_order_status = label_order_status;
        }

        public void setStatus_code(String status_code) {
            this.status_code = status_code;
        }

        public void setIs_commented(int is_commented) {
            this.is_commented = is_commented;
        }

        public void setShipping_internal_code(String shipping_internal_code) {
            this.shipping_internal_code = shipping_internal_code;
        }

        public void setFormated_goods_amount(String formated_goods_amount) {
            this.formated_goods_amount = formated_goods_amount;
        }

        public void setFormated_order_amount(String formated_order_amount) {
            this.formated_order_amount = formated_order_amount;
        }

        public void setFormated_pay_fee(String formated_pay_fee) {
            this.formated_pay_fee = formated_pay_fee;
        }

        public void setFormated_money_paid(String formated_money_paid) {
            this.formated_money_paid = formated_money_paid;
        }

        public void setFormated_card_fee(String formated_card_fee) {
            this.formated_card_fee = formated_card_fee;
        }

        public void setFormated_surplus(String formated_surplus) {
            this.formated_surplus = formated_surplus;
        }

        public void setFormated_integral_money(String formated_integral_money) {
            this.formated_integral_money = formated_integral_money;
        }

        public void setFormated_bonus(String formated_bonus) {
            this.formated_bonus = formated_bonus;
        }

        public void setFormated_coupon_discount(String formated_coupon_discount) {
            this.formated_coupon_discount = formated_coupon_discount;
        }

        public void setFormated_shipping_fee(String formated_shipping_fee) {
            this.formated_shipping_fee = formated_shipping_fee;
        }

        public void setFormated_pack_fee(String formated_pack_fee) {
            this.formated_pack_fee = formated_pack_fee;
        }

        public void setFormated_discount(String formated_discount) {
            this.formated_discount = formated_discount;
        }

        public void setFormated_tax(String formated_tax) {
            this.formated_tax = formated_tax;
        }

        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }

        public void setSeller_name(String seller_name) {
            this.seller_name = seller_name;
        }

        public void setService_phone(String service_phone) {
            this.service_phone = service_phone;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public void setCoupons(String coupons) {
            this.coupons = coupons;
        }

        public void setIntegral_money(String integral_money) {
            this.integral_money = integral_money;
        }

        public void setBonus(String bonus) {
            this.bonus = bonus;
        }

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public void setInsure_fee(String insure_fee) {
            this.insure_fee = insure_fee;
        }

        public void setPay_fee(String pay_fee) {
            this.pay_fee = pay_fee;
        }

        public void setPack_fee(String pack_fee) {
            this.pack_fee = pack_fee;
        }

        public void setCard_fee(String card_fee) {
            this.card_fee = card_fee;
        }

        /**
         * Stores the total as given, without checking it against shipping_fee, pack_fee, card_fee,
         * insure_fee or pay_fee.
         */
        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        public void setFormated_total_fee(String formated_total_fee) {
            this.formated_total_fee = formated_total_fee;
        }

        public void setIs_separate(String is_separate) {
            this.is_separate = is_separate;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setIs_pregift(String is_pregift) {
            this.is_pregift = is_pregift;
        }

        public void setDiscount_all(String discount_all) {
            this.discount_all = discount_all;
        }

        public void setRu_id(String ru_id) {
            this.ru_id = ru_id;
        }

        public void setIs_single(String is_single) {
            this.is_single = is_single;
        }

        public void setAlad_hg_fail_status(String alad_hg_fail_status) {
            this.alad_hg_fail_status = alad_hg_fail_status;
        }

        public void setAlad_hg_order_sn(String alad_hg_order_sn) {
            this.alad_hg_order_sn = alad_hg_order_sn;
        }

        public void setAlad_hg_pay_status(String alad_hg_pay_status) {
            this.alad_hg_pay_status = alad_hg_pay_status;
        }

        public void setAlad_hg_oqg_type(String alad_hg_oqg_type) {
            this.alad_hg_oqg_type = alad_hg_oqg_type;
        }

        /**
         * Replacing the user bean does not touch DataBean's own id_num and rel_name.
         */
        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Keeps the caller's list reference. Passing null returns the items to null rather than to
         * an empty list.
         */
        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        public void setAgency_id(String agency_id) {
            this.agency_id = agency_id;
        }

        public void setIs_settlement(String is_settlement) {
            this.is_settlement = is_settlement;
        }

        public void setAlad_is_partner_settlement(String alad_is_partner_settlement) {
            this.alad_is_partner_settlement = alad_is_partner_settlement;
        }

        public void setAlad_partner_goods_amount(String alad_partner_goods_amount) {
            this.alad_partner_goods_amount = alad_partner_goods_amount;
        }

        public void setAlad_seller_goods_amount(String alad_seller_goods_amount) {
            this.alad_seller_goods_amount = alad_seller_goods_amount;
        }

        public void setAlad_total_weight(String alad_total_weight) {
            this.alad_total_weight = alad_total_weight;
        }

        public void setAlad_out_total_number(String alad_out_total_number) {
            this.alad_out_total_number = alad_out_total_number;
        }

        public void setAlad_is_shipped_export(String alad_is_shipped_export) {
            this.alad_is_shipped_export = alad_is_shipped_export;
        }

        public void setAlad_hg_status(String alad_hg_status) {
            this.alad_hg_status = alad_hg_status;
        }

        /**
         * Passing null removes the gift data, after which getPre_gift returns null.
         */
        public void setPre_gift(PreGiftBean pre_gift) {
            this.pre_gift = pre_gift;
        }

        public void setIs_add_drp_log(String is_add_drp_log) {
            this.is_add_drp_log = is_add_drp_log;
        }

        public void setAlad_partner_shipping_status(String alad_partner_shipping_status) {
            this.alad_partner_shipping_status = alad_partner_shipping_status;
        }

        public void setAlad_order_type(String alad_order_type) {
            this.alad_order_type = alad_order_type;
        }

        /**
         * Writes only DataBean.id_num and leaves UserBean.id_num inside user unchanged, so the two
         * values can drift apart.
         */
        public void setId_num(String id_num) {
            this.id_num = id_num;
        }

        public void setInv_tax_no(String inv_tax_no) {
            this.inv_tax_no = inv_tax_no;
        }

        public void setInvoice_type(String invoice_type) {
            this.invoice_type = invoice_type;
        }

        public void setInvoice_no(String invoice_no) {
            this.invoice_no = invoice_no;
        }

        public void setVat_id(String vat_id) {
            this.vat_id = vat_id;
        }

        public void setTax_id(String tax_id) {
            this.tax_id = tax_id;
        }

        public void setInv_title_type(String inv_title_type) {
            this.inv_title_type = inv_title_type;
        }

        /**
         * Updates the flat zipcode only; consignee.getZipcode() keeps its own value.
         */
        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        public void setRel_name(String rel_name) {
            this.rel_name = rel_name;
        }

        public void setAlad_stat_last_time(String alad_stat_last_time) {
            this.alad_stat_last_time = alad_stat_last_time;
        }

        public void setPoint_id(String point_id) {
            this.point_id = point_id;
        }

        public void setAlad_is_first_order_gift(String alad_is_first_order_gift) {
            this.alad_is_first_order_gift = alad_is_first_order_gift;
        }

        public void setAlad_post_pay_time(String alad_post_pay_time) {
            this.alad_post_pay_time = alad_post_pay_time;
        }

        public void setAlad_is_cron_canceling(String alad_is_cron_canceling) {
            this.alad_is_cron_canceling = alad_is_cron_canceling;
        }

        public void setAlad_is_cron_purchase_ing(String alad_is_cron_purchase_ing) {
            this.alad_is_cron_purchase_ing = alad_is_cron_purchase_ing;
        }

        public void setAlad_is_cron_colletc_ing(String alad_is_cron_colletc_ing) {
            this.alad_is_cron_colletc_ing = alad_is_cron_colletc_ing;
        }

        public void setAlad_is_cron_receing(String alad_is_cron_receing) {
            this.alad_is_cron_receing = alad_is_cron_receing;
        }

        public void setAlad_is_cron_hgqg(String alad_is_cron_hgqg) {
            this.alad_is_cron_hgqg = alad_is_cron_hgqg;
        }

        public void setAlad_is_cron_auto_delivery(String alad_is_cron_auto_delivery) {
            this.alad_is_cron_auto_delivery = alad_is_cron_auto_delivery;
        }

        public void setAlad_is_cron_updateship_ing(String alad_is_cron_updateship_ing) {
            this.alad_is_cron_updateship_ing = alad_is_cron_updateship_ing;
        }

        public void setAlad_is_cron_sett_colletc_ing(String alad_is_cron_sett_colletc_ing) {
            this.alad_is_cron_sett_colletc_ing = alad_is_cron_sett_colletc_ing;
        }

        public void setAlad_is_paying(String alad_is_paying) {
            this.alad_is_paying = alad_is_paying;
        }

        public void setAlad_user_name(String alad_user_name) {
            this.alad_user_name = alad_user_name;
        }

        public void setCoupon_discount(String coupon_discount) {
            this.coupon_discount = coupon_discount;
        }

        public void setFormated_insure_fee(String formated_insure_fee) {
            this.formated_insure_fee = formated_insure_fee;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public void setUc_id(String uc_id) {
            this.uc_id = uc_id;
        }

        /**
         * Two Strings that start null, with no link to the DataBean fields of the same names.
         */
        public static class UserBean {
            private String id_num;
            private String rel_name;

            public String getId_num() {
                return id_num;
            }

            public String getRel_name() {
                return rel_name;
            }

            public void setId_num(String id_num) {
                this.id_num = id_num;
            }

            public void setRel_name(String rel_name) {
                this.rel_name = rel_name;
            }
        }

        /**
         * One line item of the order. Its String fields start null and its int fields start 0, and
         * all are read and set independently of the DataBean totals.
         */
        public static class GoodsListBean {
            private String goods_id;
            /**
             * goods_number and subtotal are text, and subtotal is not derived from goods_number
             * and price here. For example, goods_number "2" next to a formatted price leaves
             * subtotal null unless it is set directly.
             */
            private String goods_number;
            private String subtotal;
            /**
             * These three ints default to 0. ret_id is an int while rec_id is a String, so the two
             * identifiers need different comparisons.
             */
            private int is_refound;
            private int allow_return;
            private int ret_id;
            private String rec_id;
            /**
             * return_number is a String, while allow_return and is_return are ints. Nothing checks
             * return_number against goods_number.
             */
            private String return_number;
            private String formated_shop_price;
            /**
             * Primitive boolean that defaults to false. Its getter isIs_warehouse keeps the is_
             * prefix of the field, so bean tools that strip "is" from boolean getters see the
             * property is_warehouse.
             */
            private boolean is_warehouse;
            private int alad_is_check_realname;
            /**
             * Null until set. Once set it holds the caller's list, which may contain duplicates or
             * nulls, since List allows both.
             */
            private List<String> return_mark;
            /**
             * Ordered name/value pairs rather than a map, so the same name can appear more than
             * once and lookups must scan the list.
             */
            private List<GoodsAttrBean> goods_attr;
            private int is_return;
            private int is_team_goods;
            private String rate_price_unit;
            private String name;
            /**
             * Null until setImg. Its three image Strings are independent, and any of them may be
             * null.
             */
            private ImgBean img;
            /**
             * Same field name as DataBean.ru_id, but each item carries its own copy, which need
             * not match the order's value.
             */
            private String ru_id;
            /**
             * Per-item int, separate from DataBean.is_commented, and neither is derived from the
             * other.
             */
            private int is_commented;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_number() {
                return goods_number;
            }

            public String getSubtotal() {
                return subtotal;
            }

            public int getIs_refound() {
                return is_refound;
            }

            public int getAllow_return() {
                return allow_return;
            }

            public int getRet_id() {
                return ret_id;
            }

            public String getRec_id() {
                return rec_id;
            }

            public String getReturn_number() {
                return return_number;
            }

            public String getFormated_shop_price() {
                return formated_shop_price;
            }

            /**
             * Boolean getter in the is-prefix form; there is no getIs_warehouse method.
             */
            public boolean isIs_warehouse() {
                return is_warehouse;
            }

            public int getAlad_is_check_realname() {
                return alad_is_check_realname;
            }

            /**
             * Returns the stored list or null, never a fresh empty list.
             */
            public List<String> getReturn_mark() {
                return return_mark;
            }

            /**
             * Returns the live list, so changes made through it alter this item's attributes.
             */
            public List<GoodsAttrBean> getGoods_attr() {
                return goods_attr;
            }

            public int getIs_return() {
                return is_return;
            }

            public int getIs_team_goods() {
                return is_team_goods;
            }

            public String getRate_price_unit() {
                return rate_price_unit;
            }

            public String getName() {
                return name;
            }

            public ImgBean getImg() {
                return img;
            }

            public String getRu_id() {
                return ru_id;
            }

            public int getIs_commented() {
                return is_commented;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public void setGoods_number(String goods_number) {
                this.goods_number = goods_number;
            }

            public void setSubtotal(String subtotal) {
                this.subtotal = subtotal;
            }

            public void setIs_refound(int is_refound) {
                this.is_refound = is_refound;
            }

            public void setAllow_return(int allow_return) {
                this.allow_return = allow_return;
            }

            public void setRet_id(int ret_id) {
                this.ret_id = ret_id;
            }

            public void setRec_id(String rec_id) {
                this.rec_id = rec_id;
            }

            public void setReturn_number(String return_number) {
                this.return_number = return_number;
            }

            public void setFormated_shop_price(String formated_shop_price) {
                this.formated_shop_price = formated_shop_price;
            }

            public void setIs_warehouse(boolean is_warehouse) {
                this.is_warehouse = is_warehouse;
            }

            public void setAlad_is_check_realname(int alad_is_check_realname) {
                this.alad_is_check_realname = alad_is_check_realname;
            }

            /**
             * Stores the caller's list, so later additions to that list also appear through
             * getReturn_mark.
             */
            public void setReturn_mark(List<String> return_mark) {
                this.return_mark = return_mark;
            }

            public void setGoods_attr(List<GoodsAttrBean> goods_attr) {
                this.goods_attr = goods_attr;
            }

            public void setIs_return(int is_return) {
                this.is_return = is_return;
            }

            public void setIs_team_goods(int is_team_goods) {
                this.is_team_goods = is_team_goods;
            }

            public void setRate_price_unit(String rate_price_unit) {
                this.rate_price_unit = rate_price_unit;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setImg(ImgBean img) {
                this.img = img;
            }

            public void setRu_id(String ru_id) {
                this.ru_id = ru_id;
            }

            public void setIs_commented(int is_commented) {
                this.is_commented = is_commented;
            }

            /**
             * Three independent Strings, with no check that any of them is present or well-formed.
             */
            public static class ImgBean {
                private String thumb;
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
             * One attribute held as a plain pair of Strings; either half may be null.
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
        }

        /**
         * Gift details held mostly as ints that default to 0, so an unset time, id or status reads
         * 0 rather than null. An int holds at most 2147483647, and values beyond its range cannot
         * be stored here.
         */
        public static class PreGiftBean {
            /**
             * An int here, while add_time on DataBean is a String, and the two are never kept in
             * step.
             */
            private int add_time;
            private int is_cron_auto_send;
            private int is_mystery;
            private int is_pregift_self;
            /**
             * pre_gift_date and rec_gift_date are Strings, while present_gift_time and
             * receive_gift_time are ints. Each is set on its own, and none is derived from
             * another.
             */
            private String pre_gift_date;
            /**
             * pre_mobile and rec_mobile are separate from DataBean.mobile and
             * ConsigneeBean.mobile.
             */
            private String pre_mobile;
            private int present_gift_time;
            private int present_gift_uid;
            private String present_msg;
            private String present_share_code;
            private String rec_gift_date;
            private String rec_mobile;
            /**
             * int status that defaults to 0. Any mapping of its values to meanings lives outside
             * this class.
             */
            private int receive_gift_status;
            private int receive_gift_time;
            private int receive_gift_uid;
            private String remark;
            /**
             * rg_log_id and rg_order_id are ints, while DataBean.order_id is a String, so matching
             * them needs a conversion in one direction.
             */
            private int rg_log_id;
            private int rg_order_id;
            /**
             * An int here, while ConsigneeBean.update_time is a String.
             */
            private int update_time;

            public int getAdd_time() {
                return add_time;
            }

            public int getIs_cron_auto_send() {
                return is_cron_auto_send;
            }

            public int getIs_mystery() {
                return is_mystery;
            }

            public int getIs_pregift_self() {
                return is_pregift_self;
            }

            public String getPre_gift_date() {
                return pre_gift_date;
            }

            public String getPre_mobile() {
                return pre_mobile;
            }

            public int getPresent_gift_time() {
                return present_gift_time;
            }

            public int getPresent_gift_uid() {
                return present_gift_uid;
            }

            public String getPresent_msg() {
                return present_msg;
            }

            public String getPresent_share_code() {
                return present_share_code;
            }

            public String getRec_gift_date() {
                return rec_gift_date;
            }

            public String getRec_mobile() {
                return rec_mobile;
            }

            public int getReceive_gift_status() {
                return receive_gift_status;
            }

            public int getReceive_gift_time() {
                return receive_gift_time;
            }

            public int getReceive_gift_uid() {
                return receive_gift_uid;
            }

            public String getRemark() {
                return remark;
            }

            public int getRg_log_id() {
                return rg_log_id;
            }

            public int getRg_order_id() {
                return rg_order_id;
            }

            public int getUpdate_time() {
                return update_time;
            }

            public void setAdd_time(int add_time) {
                this.add_time = add_time;
            }

            public void setIs_cron_auto_send(int is_cron_auto_send) {
                this.is_cron_auto_send = is_cron_auto_send;
            }

            public void setIs_mystery(int is_mystery) {
                this.is_mystery = is_mystery;
            }

            public void setIs_pregift_self(int is_pregift_self) {
                this.is_pregift_self = is_pregift_self;
            }

            public void setPre_gift_date(String pre_gift_date) {
                this.pre_gift_date = pre_gift_date;
            }

            public void setPre_mobile(String pre_mobile) {
                this.pre_mobile = pre_mobile;
            }

            public void setPresent_gift_time(int present_gift_time) {
                this.present_gift_time = present_gift_time;
            }

            public void setPresent_gift_uid(int present_gift_uid) {
                this.present_gift_uid = present_gift_uid;
            }

            public void setPresent_msg(String present_msg) {
                this.present_msg = present_msg;
            }

            public void setPresent_share_code(String present_share_code) {
                this.present_share_code = present_share_code;
            }

            public void setRec_gift_date(String rec_gift_date) {
                this.rec_gift_date = rec_gift_date;
            }

            public void setRec_mobile(String rec_mobile) {
                this.rec_mobile = rec_mobile;
            }

            public void setReceive_gift_status(int receive_gift_status) {
                this.receive_gift_status = receive_gift_status;
            }

            public void setReceive_gift_time(int receive_gift_time) {
                this.receive_gift_time = receive_gift_time;
            }

            public void setReceive_gift_uid(int receive_gift_uid) {
                this.receive_gift_uid = receive_gift_uid;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setRg_log_id(int rg_log_id) {
                this.rg_log_id = rg_log_id;
            }

            public void setRg_order_id(int rg_order_id) {
                this.rg_order_id = rg_order_id;
            }

            public void setUpdate_time(int update_time) {
                this.update_time = update_time;
            }
        }

        /**
         * Nested address record held by DataBean.consignee. All of its fields are Strings that
         * start null.
         */
        public static class ConsigneeBean {
            /**
             * This address bean's own identifier, separate from order_id.
             */
            private String id;
            private String address;
            /**
             * A String here, while the DataBean field of the same name holds this whole bean.
             * getConsignee() therefore returns a ConsigneeBean on DataBean and a String on this
             * class.
             */
            private String consignee;
            private String email;
            private String street;
            private String country;
            private String province;
            private String city;
            private String district;
            private String tel;
            private String mobile;
            private String sign_building;
            private String best_time;
            /**
             * audit and real_status are text flags set independently, and nothing in this class
             * reacts to their values.
             */
            private String audit;
            private String update_time;
            private String real_status;
            private String zipcode;
            /**
             * The _name fields sit beside country, province, city and district, but setting a code
             * does not fill in the matching name.
             */
            private String country_name;
            private String province_name;
            private String city_name;
            private String district_name;
            /**
             * address_name is separate from address, and each must be set on its own.
             */
            private String address_name;

            public String getId() {
                return id;
            }

            public String getAddress() {
                return address;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getEmail() {
                return email;
            }

            public String getStreet() {
                return street;
            }

            public String getCountry() {
                return country;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public String getTel() {
                return tel;
            }

            public String getMobile() {
                return mobile;
            }

            public String getSign_building() {
                return sign_building;
            }

            public String getBest_time() {
                return best_time;
            }

            public String getAudit() {
                return audit;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public String getReal_status() {
                return real_status;
            }

            public String getZipcode() {
                return zipcode;
            }

            public String getCountry_name() {
                return country_name;
            }

            public String getProvince_name() {
                return province_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getDistrict_name() {
                return district_name;
            }

            public String getAddress_name() {
                return address_name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            /**
             * Takes a String, unlike DataBean.setConsignee, which takes a ConsigneeBean.
             */
            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setStreet(String street) {
                this.street = street;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setSign_building(String sign_building) {
                this.sign_building = sign_building;
            }

            public void setBest_time(String best_time) {
                this.best_time = best_time;
            }

            public void setAudit(String audit) {
                this.audit = audit;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public void setReal_status(String real_status) {
                this.real_status = real_status;
            }

            public void setZipcode(String zipcode) {
                this.zipcode = zipcode;
            }

            public void setCountry_name(String country_name) {
                this.country_name = country_name;
            }

            public void setProvince_name(String province_name) {
                this.province_name = province_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public void setDistrict_name(String district_name) {
                this.district_name = district_name;
            }

            public void setAddress_name(String address_name) {
                this.address_name = address_name;
            }
        }
    }
}
