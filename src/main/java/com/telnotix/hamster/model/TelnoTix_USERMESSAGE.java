/*
 * Holds one page of a user message list as plain data: a pagination block, a status block and a
 * list of message records, each kept in its own static nested class. Nothing here reads or writes
 * JSON or checks values; every field is set through its setter or by outside code, and each getter
 * hands back exactly what was stored. Fields stay at the Java defaults until set, so int fields
 * read 0 and the references, including the data list, read null. The three parts do not depend on
 * each other, so callers may set them in any order.
 */
package com.telnotix.hamster.model;

import java.util.List;

/**
 * Top-level container; an instance whose setters were never called has null paginated, status and
 * data, so callers should check each one before reading into it.
 */
public class TelnoTix_USERMESSAGE {

    private PaginatedBean paginated;

    private StatusBean status;

    /**
     * Records of the page, in the order the caller's list holds them; null until setData is
     * called, and the list may also be empty.
     */
    private List<DataBean> data;

    /**
     * Returns the stored paging block itself, so changes made to its counters through the returned
     * reference are seen by this object.
     */
    public PaginatedBean getPaginated() {
        return paginated;
    }

    public void setPaginated(PaginatedBean paginated) {
        this.paginated = paginated;
    }

    /**
     * Returns the stored status block, or null if none was set; there is no fallback object.
     */
    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to or removing from it changes
     * what this object holds.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference; later changes the caller makes to that list show up
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Paging counters for the page; the class enforces no relation between more, count and total,
     * so it will hold, say, count 12 with total 5 unchanged.
     */
    public static class PaginatedBean {
        private int more;
        private int count;
        private int total;

        public int getMore() {
            return more;
        }

        public void setMore(int more) {
            this.more = more;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * Carries a single int status value named succeed; no meaning is attached to its numbers here,
     * and an unset instance reads 0.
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
     * One message record with mixed key types: most ids are int, but bought_goods_id, aum_brand_id
     * and aum_category_id are held as String, so they cannot be compared numerically without
     * parsing.
     */
    public static class DataBean {
        private int id;
        private String title;
        private String content;
        private String order_sn;
        private int order_id;
        private int coupon_id;
        private int product_id;
        private int goods_id;
        private String invoice_no;
        private String coupon_code;
        /**
         * The is_ fields and can_give are stored as int rather than boolean, so callers test them
         * by number; an unset record reads 0 for each.
         */
        private int is_receive;
        private int is_use;
        private int user_id;
        private int send_user_type;
        private int is_read;
        /**
         * Time values such as created_at, read_time, execute_time and push_time are kept as raw
         * text; nothing here parses or validates them.
         */
        private String created_at;
        private int send_type;
        private int msg_type;
        private int can_give;
        private String read_time;
        private String execute_time;
        private int send_status;
        private String admin_show_msg_name;
        private int is_delete;
        private String aum_coupon_img;
        private String push_time;
        private int is_push;
        private int device_type;
        private int alad_is_cron;
        /**
         * Typed as Object, so it can hold any value, including null; code reading it must check
         * its runtime type before casting.
         */
        private Object alad_condition;
        private String app_url;
        private String mobile_url;
        private String thumb_img;
        private String bought_goods_id;
        private String extension_code;
        private String aum_brand_id;
        private String aum_category_id;
        private String send_name;
        private int msg_log_id;
        private int rec_id;
        private int spike_goods_id;
        private int feedback_id;
        /**
         * Stored with each record rather than on the page, so each entry carries its own count;
         * nothing here sums it or checks it against is_read.
         */
        private int un_read_count;
        /**
         * Plain day counts with no range check; negative values are kept as given.
         */
        private int not_buy_order_day;
        private int not_open_app_day;
        private String msg_icon;

        /**
         * The accessors below copy values straight in and out with no checks, so a setter given a
         * negative id or a null string stores it as is.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(int coupon_id) {
            this.coupon_id = coupon_id;
        }

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getInvoice_no() {
            return invoice_no;
        }

        public void setInvoice_no(String invoice_no) {
            this.invoice_no = invoice_no;
        }

        public String getCoupon_code() {
            return coupon_code;
        }

        public void setCoupon_code(String coupon_code) {
            this.coupon_code = coupon_code;
        }

        public int getIs_receive() {
            return is_receive;
        }

        public void setIs_receive(int is_receive) {
            this.is_receive = is_receive;
        }

        public int getIs_use() {
            return is_use;
        }

        public void setIs_use(int is_use) {
            this.is_use = is_use;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getSend_user_type() {
            return send_user_type;
        }

        public void setSend_user_type(int send_user_type) {
            this.send_user_type = send_user_type;
        }

        /**
         * Returns the raw int; since the field is not boolean, a value other than 0 or 1 passes
         * through unchanged.
         */
        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getSend_type() {
            return send_type;
        }

        public void setSend_type(int send_type) {
            this.send_type = send_type;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(int msg_type) {
            this.msg_type = msg_type;
        }

        public int getCan_give() {
            return can_give;
        }

        public void setCan_give(int can_give) {
            this.can_give = can_give;
        }

        public String getRead_time() {
            return read_time;
        }

        public void setRead_time(String read_time) {
            this.read_time = read_time;
        }

        public String getExecute_time() {
            return execute_time;
        }

        public void setExecute_time(String execute_time) {
            this.execute_time = execute_time;
        }

        public int getSend_status() {
            return send_status;
        }

        public void setSend_status(int send_status) {
            this.send_status = send_status;
        }

        public String getAdmin_show_msg_name() {
            return admin_show_msg_name;
        }

        public void setAdmin_show_msg_name(String admin_show_msg_name) {
            this.admin_show_msg_name = admin_show_msg_name;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public String getAum_coupon_img() {
            return aum_coupon_img;
        }

        public void setAum_coupon_img(String aum_coupon_img) {
            this.aum_coupon_img = aum_coupon_img;
        }

        public String getPush_time() {
            return push_time;
        }

        public void setPush_time(String push_time) {
            this.push_time = push_time;
        }

        public int getIs_push() {
            return is_push;
        }

        public void setIs_push(int is_push) {
            this.is_push = is_push;
        }

        public int getDevice_type() {
            return device_type;
        }

        public void setDevice_type(int device_type) {
            this.device_type = device_type;
        }

        public int getAlad_is_cron() {
            return alad_is_cron;
        }

        public void setAlad_is_cron(int alad_is_cron) {
            this.alad_is_cron = alad_is_cron;
        }

        /**
         * Returns the stored object as is, with no conversion, so the caller sees whatever type
         * setAlad_condition received.
         */
        public Object getAlad_condition() {
            return alad_condition;
        }

        /**
         * Accepts any object without checking its type; a later getter call returns this same
         * reference.
         */
        public void setAlad_condition(Object alad_condition) {
            this.alad_condition = alad_condition;
        }

        public String getApp_url() {
            return app_url;
        }

        public void setApp_url(String app_url) {
            this.app_url = app_url;
        }

        public String getMobile_url() {
            return mobile_url;
        }

        public void setMobile_url(String mobile_url) {
            this.mobile_url = mobile_url;
        }

        public String getThumb_img() {
            return thumb_img;
        }

        public void setThumb_img(String thumb_img) {
            this.thumb_img = thumb_img;
        }

        /**
         * Returns text even though the name ends in _id, so any parsing to a number is left to the
         * caller.
         */
        public String getBought_goods_id() {
            return bought_goods_id;
        }

        public void setBought_goods_id(String bought_goods_id) {
            this.bought_goods_id = bought_goods_id;
        }

        public String getExtension_code() {
            return extension_code;
        }

        public void setExtension_code(String extension_code) {
            this.extension_code = extension_code;
        }

        public String getAum_brand_id() {
            return aum_brand_id;
        }

        public void setAum_brand_id(String aum_brand_id) {
            this.aum_brand_id = aum_brand_id;
        }

        public String getAum_category_id() {
            return aum_category_id;
        }

        public void setAum_category_id(String aum_category_id) {
            this.aum_category_id = aum_category_id;
        }

        public String getSend_name() {
            return send_name;
        }

        public void setSend_name(String send_name) {
            this.send_name = send_name;
        }

        public int getMsg_log_id() {
            return msg_log_id;
        }

        public void setMsg_log_id(int msg_log_id) {
            this.msg_log_id = msg_log_id;
        }

        public int getRec_id() {
            return rec_id;
        }

        public void setRec_id(int rec_id) {
            this.rec_id = rec_id;
        }

        public int getSpike_goods_id() {
            return spike_goods_id;
        }

        public void setSpike_goods_id(int spike_goods_id) {
            this.spike_goods_id = spike_goods_id;
        }

        public int getFeedback_id() {
            return feedback_id;
        }

        public void setFeedback_id(int feedback_id) {
            this.feedback_id = feedback_id;
        }

        /**
         * A per-record value with no link to the page's paginated counters; the two are never
         * reconciled here.
         */
        public int getUn_read_count() {
            return un_read_count;
        }

        public void setUn_read_count(int un_read_count) {
            this.un_read_count = un_read_count;
        }

        public int getNot_buy_order_day() {
            return not_buy_order_day;
        }

        public void setNot_buy_order_day(int not_buy_order_day) {
            this.not_buy_order_day = not_buy_order_day;
        }

        public int getNot_open_app_day() {
            return not_open_app_day;
        }

        public void setNot_open_app_day(int not_open_app_day) {
            this.not_open_app_day = not_open_app_day;
        }

        /**
         * Returns the stored msg_icon text as is, or null if it was never set.
         */
        public String getMsg_icon() {
            return msg_icon;
        }

        public void setMsg_icon(String msg_icon) {
            this.msg_icon = msg_icon;
        }
    }
}
