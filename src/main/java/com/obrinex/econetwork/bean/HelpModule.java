/*
 * Holds a list of help modules, each a nested static Module with an image URL, an id and a display
 * name. The list is stored and returned by reference and is null until set, and Module has no
 * logic beyond its accessors.
 */
package com.obrinex.econetwork.bean;

import java.util.List;

public class HelpModule{

    private List<Module> moreHelpModuleList;

    public static class Module {

        private String imgUrl;

        private String moduleId;

        private String moduleName;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getModuleId() {
            return moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }
    }

    public List<Module> getMoreHelpModuleList() {
        return moreHelpModuleList;
    }

    public void setMoreHelpModuleList(List<Module> moreHelpModuleList) {
        this.moreHelpModuleList = moreHelpModuleList;
    }
}
