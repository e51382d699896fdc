/*
 * Plain data holder for a response made of a status and a data block. The data block holds an
 * introduction text and a list of icon groups, and each group has a title and a list of child
 * entries with an icon, a title and a subtitle. Nothing here parses or checks values: every field
 * is set only through its setter and stays null (or 0 for succeed) until then. Lists are stored
 * and returned as given, so a change made through a getter's result shows up in the bean.
 */
package com.telnotix.hamster.model;

import java.util.List;

public class TelnoTix_ORDINARY_MESSAGE {

    private DataBean data;
    private StatusBean status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    /**
     * Payload part: a text field plus the icon group list, which is null until setIcon_list is
     * called.
     */
    public static class DataBean {

        private String introduce;
        private List<IconListBean> icon_list;

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public List<IconListBean> getIcon_list() {
            return icon_list;
        }

        public void setIcon_list(List<IconListBean> icon_list) {
            this.icon_list = icon_list;
        }

        /**
         * One titled group; children may be null or empty, and callers iterating it must handle
         * both.
         */
        public static class IconListBean {

            private String title;
            private List<ChildrenBean> children;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            /**
             * Leaf entry; icon is kept as a plain string with no format enforced here.
             */
            public static class ChildrenBean {

                private String icon;
                private String sub_title;
                private String title;

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getSub_title() {
                    return sub_title;
                }

                public void setSub_title(String sub_title) {
                    this.sub_title = sub_title;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }
    }

    /**
     * succeed is 0 by default, so a bean whose status was never set reads the same as one set to
     * 0.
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
}
