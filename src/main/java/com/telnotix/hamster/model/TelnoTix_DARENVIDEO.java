/*
 * Models one paged response in three parts: a list of video entries, a pagination block and a
 * status block. The outer class and its three static nested classes are plain beans with a getter
 * and setter per field and no logic. Every field therefore stays at its Java default, null or 0,
 * until a setter runs. The nested classes are static, so each can be created without an outer
 * instance.
 */
package com.telnotix.hamster.model;

import java.util.List;

public class TelnoTix_DARENVIDEO {

    /**
     * Null until setData is called, so callers iterating it should guard against that.
     */
    private List<DataBean> data;
    private PaginatedBean paginated;
    private StatusBean status;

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
     * Holds the paging counters count, more and total as ints; none is checked against the others,
     * so how they relate is up to whoever sets them.
     */
    public static class PaginatedBean {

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

    public static class StatusBean {

        /**
         * An int rather than a boolean, so callers compare it against a number instead of testing
         * a flag.
         */
        private int succeed;

        public int getSucceed() {
            return succeed;
        }

        public void setSucceed(int succeed) {
            this.succeed = succeed;
        }
    }

    public static class DataBean {

        private int id;
        /**
         * Declared as Object while the other text fields are Strings, so a reader must check its
         * runtime type before casting.
         */
        private Object img_path;
        private String upload_time;
        /**
         * Both upload fields are Strings; neither is parsed or checked against the other.
         */
        private String upload_timestamp;
        private int user_id;
        private String video_name;
        private String video_path;
        private String video_sort;
        private String video_use;

        public int getId() {
            return id;
        }

        public Object getImg_path() {
            return img_path;
        }

        public String getUpload_time() {
            return upload_time;
        }

        public String getUpload_timestamp() {
            return upload_timestamp;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getVideo_name() {
            return video_name;
        }

        public String getVideo_path() {
            return video_path;
        }

        public String getVideo_sort() {
            return video_sort;
        }

        public String getVideo_use() {
            return video_use;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg_path(Object img_path) {
            this.img_path = img_path;
        }

        public void setUpload_time(String upload_time) {
            this.upload_time = upload_time;
        }

        public void setUpload_timestamp(String upload_timestamp) {
            this.upload_timestamp = upload_timestamp;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setVideo_name(String video_name) {
            this.video_name = video_name;
        }

        public void setVideo_path(String video_path) {
            this.video_path = video_path;
        }

        public void setVideo_sort(String video_sort) {
            this.video_sort = video_sort;
        }

        public void setVideo_use(String video_use) {
            this.video_use = video_use;
        }
    }
}
