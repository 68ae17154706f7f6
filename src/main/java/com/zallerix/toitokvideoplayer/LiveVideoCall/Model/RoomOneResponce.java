/*
 * Gson maps a JSON object into this class: the feed_list key becomes a list of FeedList entries,
 * each carrying id, downloads, image and video values under the keys named in the annotations.
 * OneRoomAdapter uses image as the Glide source and stores video when an online row is tapped.
 */
package com.zallerix.toitokvideoplayer.LiveVideoCall.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")

public class RoomOneResponce implements Serializable {

    /**
     * Stays null when the JSON has no feed_list key, so callers must check it before passing it to
     * the adapter's addAll.
     */
    @SerializedName("feed_list")
    private List<FeedList> feedList = null;

    public List<FeedList> getFeedList() {
        return feedList;
    }

    public void setFeedList(List<FeedList> feedList) {
        this.feedList = feedList;
    }

    /**
     * FeedList is an inner class, not a static one, so each instance holds a reference to its
     * enclosing RoomOneResponce.
     */
    public class FeedList implements Serializable {
        @SerializedName("id")
        private Integer id;
        @SerializedName("downloads")
        private Integer downloads;
        @SerializedName("image")
        private String image;
        @SerializedName("video")
        private String video;

        public Integer getDownloads() {
            return downloads;
        }

        public Integer getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getVideo() {
            return video;
        }

        public void setDownloads(Integer downloads) {
            this.downloads = downloads;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }

}
