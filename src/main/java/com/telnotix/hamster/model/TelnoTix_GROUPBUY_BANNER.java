/*
 * Models the banner response: a status block and one data object holding a background colour, a
 * link, rule text, a rule link and a list of image address strings, all as plain mutable fields.
 */
package com.telnotix.hamster.model;

import java.util.List;

/**
 * 拼团
 */

public class TelnoTix_GROUPBUY_BANNER {

    private DataBean data;
    private StatusBean status;

    public DataBean getData() {
        return data;
    }

    public StatusBean getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    /**
     * This class's own StatusBean with the succeed int, 0 until set; it is distinct from the
     * StatusBean types of the list responses.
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

    public static class DataBean {

        private String backgroundColor;
        private String url;
        private String rule_content;
        /**
         * A String field like url, null until set; nothing checks it against url or rule_content.
         */
        private String team_rule_url;
        /**
         * Null until set rather than an empty list; getImgUrl() returns the stored list, so
         * changes made through it alter this bean.
         */
        private List<String> imgUrl;

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public String getUrl() {
            return url;
        }

        public String getRule_content() {
            return rule_content;
        }

        public String getTeam_rule_url() {
            return team_rule_url;
        }

        public List<String> getImgUrl() {
            return imgUrl;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setRule_content(String rule_content) {
            this.rule_content = rule_content;
        }

        public void setTeam_rule_url(String team_rule_url) {
            this.team_rule_url = team_rule_url;
        }

        public void setImgUrl(List<String> imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
