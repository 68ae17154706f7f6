package com.zallerix.toitokvideoplayer.LiveVideoCall.Model;

import cb.b_2;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")

public class RoomOneResponce implements Serializable {

    /**
     * Stays null until set, so getFeedList can return null. Passing that to OneRoomAdapter.addAll
     * leaves the adapter empty.
     */
    @b_2("feed_list")
    private List<FeedList> feedList = null;

    public List<FeedList> getFeedList() {
        return feedList;
    }

    public void setFeedList(List<FeedList> feedList) {
        this.feedList = feedList;
    }

    /**
     * An inner class, so each entry holds a reference to its outer RoomOneResponce. Serializing an
     * entry therefore also serializes the outer object.
     */
    public class FeedList implements Serializable {
        @b_2("id")
        private Integer id;
        @b_2("downloads")
        private Integer downloads;
        @b_2("image")
        private String image;
        @b_2("video")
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
