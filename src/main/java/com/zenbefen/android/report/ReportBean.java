/*
 * Plain value object that MonitorReport fills for each finished request and passes to the report
 * callback.
 */
package com.zenbefen.android.report;

/**
 * 一次网络请求的监控数据：地址、开始时间、解析到的 IP、响应码和耗时。
 */
public class ReportBean {

    /**
     * Request URL in okhttp's text form.
     */
    private String url;
    /** 请求开始时间（毫秒） */
    private long requestTime;
    /**
     * Remote address of the acquired connection; empty when the request never got a connection.
     */
    private String resolveIp;
    /** HTTP 状态码，没有收到响应时为 0 */
    private int responseStatus;
    /** 耗时（毫秒） */
    private long elapsedTime;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public String getResolveIp() {
        return resolveIp;
    }

    public void setResolveIp(String resolveIp) {
        this.resolveIp = resolveIp;
    }

    public int getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }
}
