/*
 * Holds one profile category's options for GroupExpandableAdapter. Each option carries its label,
 * whether it is chosen, and a name string that the adapter reads from the first option as the
 * group's current choice.
 */
package com.belnevio.chat.bean;

import java.util.List;

public class GroupChildBean {
    private List<DataBean> dataBeanList;

    public GroupChildBean(List<DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    public List<DataBean> getDataBeanList() {
        return dataBeanList;
    }

    public static class DataBean {
        private String itemName;
        private boolean click;
        // the option picked in this group, kept on its first child for the group row
        private String name;

        public DataBean(String itemName, boolean click, String name) {
            this.itemName = itemName;
            this.click = click;
            this.name = name;
        }

        public String getItemName() {
            return itemName;
        }

        public boolean isClick() {
            return click;
        }

        /**
         * Nothing here clears the other options of the group, so keeping one option highlighted is
         * up to the caller.
         */
        public void setClick(boolean click) {
            this.click = click;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
