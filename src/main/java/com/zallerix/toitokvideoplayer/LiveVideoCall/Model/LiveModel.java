/*
 * Gson-mapped data for the live list. The outer object carries the "dashboard_list" array, and
 * each DashboardList element holds a url, an image address, a visit count and a module id, exposed
 * through plain getters and setters.
 */
package com.zallerix.toitokvideoplayer.LiveVideoCall.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LiveModel implements Serializable {

        @SerializedName("dashboard_list")
        private List<DashboardList> dashboardList = null;

        public List<DashboardList> getDashboardList() {
            return dashboardList;
        }

        public void setDashboardList(List<DashboardList> dashboardList) {
            this.dashboardList = dashboardList;
        }

        /**
         * Each element backs one LiveAdapter row: image decides online or offline, visitCount is
         * shown, and url is stored on click.
         */
        public class DashboardList implements Serializable
        {

            @SerializedName("url")
            private String url;
            @SerializedName("image")
            private String image;
            @SerializedName("visit_count")
            private Integer visitCount;
            @SerializedName("module_data_id")
            private Integer moduleDataId;

            public String getUrl() {
                return url;
            }

            public String getImage() {
                return image;
            }


            public Integer getVisitCount() {
                return visitCount;
            }



            public Integer getModuleDataId() {
                return moduleDataId;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setImage(String image) {
                this.image = image;
            }



            public void setVisitCount(Integer visitCount) {
                this.visitCount = visitCount;
            }



            public void setModuleDataId(Integer moduleDataId) {
                this.moduleDataId = moduleDataId;
            }

        }

}
