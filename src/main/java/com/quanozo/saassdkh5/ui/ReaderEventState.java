package com.quanozo.saassdkh5.ui;

/**
 * One event of the reader (loading-start, page-start, music-end, trial-end, book-end ...) with the
 * page it happened on.
 */
public class ReaderEventState {

    private final String eventName;
    private final int currentPage;
    private final int totalPage;

    public ReaderEventState(String eventName, int currentPage, int totalPage) {
        this.eventName = eventName;
        this.currentPage = currentPage;
        this.totalPage = totalPage;
    }

    public String getEventName() {
        return eventName;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
