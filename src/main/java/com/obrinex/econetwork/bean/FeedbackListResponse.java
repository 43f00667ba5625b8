/*
 * Represents one page of a feedback list: the items on that page and an integer flag saying
 * whether another page follows. Each nested FeedbackListItem summarises one entry with its id,
 * content, creation time, read and reply statuses, reply status name and robot model, all as
 * Strings.
 */
package com.obrinex.econetwork.bean;

import java.util.List;

public class FeedbackListResponse {

    /**
     * Kept as an int rather than a boolean, and only the value 1 counts as true in hasNextPage.
     */
    private int hasNextPage;

    private List<FeedbackListResponse.FeedbackListItem> itemList;

    public static class FeedbackListItem {

        private String content;

        private String createTime;

        private String feedbackId;

        private String readStatus;

        private String replyStatus;

        private String replyStatusName;

        private String robotModel;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFeedbackId() {
            return feedbackId;
        }

        public String getReadStatus() {
            return readStatus;
        }

        public String getReplyStatus() {
            return replyStatus;
        }

        public String getReplyStatusName() {
            return replyStatusName;
        }

        public String getRobotModel() {
            return robotModel;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setFeedbackId(String feedbackId) {
            this.feedbackId = feedbackId;
        }

        public void setReadStatus(String readStatus) {
            this.readStatus = readStatus;
        }

        public void setReplyStatus(String replyStatus) {
            this.replyStatus = replyStatus;
        }

        public void setReplyStatusName(String replyStatusName) {
            this.replyStatusName = replyStatusName;
        }

        public void setRobotModel(String robotModel) {
            this.robotModel = robotModel;
        }
    }

    public List<FeedbackListResponse.FeedbackListItem> getItemList() {
        return itemList;
    }

    /**
     * Returns true only when the flag is exactly 1. Values such as 0, 2 or a negative number all
     * mean there is no further page; for example, setHasNextPage(2) makes this return false.
     */
    public boolean hasNextPage() {
        return hasNextPage == 1;
    }

    /**
     * Stores the raw int flag unchanged, with no range check.
     */
    public void setHasNextPage(int isHasNext) {
        this.hasNextPage = isHasNext;
    }

    public void setItemList(List<FeedbackListResponse.FeedbackListItem> itemList) {
        this.itemList = itemList;
    }
}
