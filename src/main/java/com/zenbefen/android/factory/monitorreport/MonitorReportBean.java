/*
 * Plain data holder for one monitored request, with a getter and setter for each private field.
 * MonitorReportService loads all rows through FinalDb and serializes the list with fastjson, whose
 * keys come from these getter names. It deletes the rows after a successful upload.
 */
package com.zenbefen.android.factory.monitorreport;

/**
 * 一条网络请求监控记录 (存在本地数据库, 由 MonitorReportService 上报)
 */
public class MonitorReportBean {
    /** 主键 */
    private int id;
    /**
     * These identifier strings are stored and sent as given; nothing here checks or formats them.
     */
    private String device_token;
    private String customer_id;
    private String app_id;
    /** 系统, 如 "Android 10" */
    private String system;
    /** 机型 */
    private String types;
    private String program_type;
    private String program_version;
    private String program_name;
    /**
     * A plain int, so an unset value is 0 both in the database and in the JSON.
     */
    private int ugps_type;
    /**
     * Coordinates are kept as text rather than numbers, so they are sent exactly as recorded.
     */
    private String lng;
    private String lat;
    private String ip;
    /** 网络类型 */
    private String network;
    private String dns;
    /** 发起请求时最上层的页面 */
    private String classname;
    private String member_id;
    private String url;
    /** 请求开始时间, 毫秒 */
    private long request_time;
    /** 解析出的服务器 IP */
    private String resolveip;
    /** HTTP 状态码, 0 为没有响应 */
    private int response_status;
    /** 耗时, 毫秒 */
    private long elapsed_time;

    /**
     * Renaming a getter renames the JSON key sent in the data array, since fastjson derives keys
     * from getter names.
     */
    public int getId() {
        return id;
    }

    /**
     * MonitorReportService deletes uploaded records by handing these same beans back to FinalDb,
     * so the id loaded with each row must stay intact.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getDevice_token() {
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getProgram_type() {
        return program_type;
    }

    public void setProgram_type(String program_type) {
        this.program_type = program_type;
    }

    public String getProgram_version() {
        return program_version;
    }

    public void setProgram_version(String program_version) {
        this.program_version = program_version;
    }

    public String getProgram_name() {
        return program_name;
    }

    public void setProgram_name(String program_name) {
        this.program_name = program_name;
    }

    public int getUgps_type() {
        return ugps_type;
    }

    public void setUgps_type(int ugps_type) {
        this.ugps_type = ugps_type;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Together with elapsed_time this gives the finish time: a request_time of 1000 and an
     * elapsed_time of 250 mean the response ended at 1250 ms.
     */
    public long getRequest_time() {
        return request_time;
    }

    public void setRequest_time(long request_time) {
        this.request_time = request_time;
    }

    public String getResolveip() {
        return resolveip;
    }

    public void setResolveip(String resolveip) {
        this.resolveip = resolveip;
    }

    public int getResponse_status() {
        return response_status;
    }

    public void setResponse_status(int response_status) {
        this.response_status = response_status;
    }

    public long getElapsed_time() {
        return elapsed_time;
    }

    public void setElapsed_time(long elapsed_time) {
        this.elapsed_time = elapsed_time;
    }
}
