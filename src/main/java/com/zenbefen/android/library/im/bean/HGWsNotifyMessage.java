/*
 * Notification payload decoded from socket events: the notify type, the message text, and product
 * details for goods-related events. HGWsMessageUtil.parseMessage fills it from flat JSON keys and
 * the nested goods_icon object, then, for goods state changes, overwrites product fields from
 * goods_info. getWsMessageJson reads the same getters to write it back out.
 */
package com.zenbefen.android.library.im.bean;

public class HGWsNotifyMessage extends HGWsMessageContent {

    HGWsMessageNotifyType notifyType;
    String message;

    /**
     * Filled from the flat goods_id key, then replaced by goods_info's goods_id when the event is
     * a goods state change.
     */
    String goodId;        // 进入直播间商品id
    String goods_name;     //  商品名称
    String goods_image;   //  商品图地址
    /**
     * The parser fills goods_price, promote_url and status only from goods_info, so they stay null
     * for every other notify type.
     */
    String goods_price;  // 商品价格
    String promote_url;  //  短链
    String status;      //  商品上下架状态

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getPromote_url() {
        return promote_url;
    }

    public void setPromote_url(String promote_url) {
        this.promote_url = promote_url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    String goodIcon;            // 进入直播间商品图标（地址）
    /**
     * host, dir, filepath and filename are the parts of the goods_icon object; imgwidth and
     * imgheight are kept as the strings the JSON carried.
     */
    String host;
    String dir;
    String filepath;
    String filename;
    String imgwidth;
    String imgheight;

    String goods_value;  // 进入直播间商品价格
    String is_comb;     // 是否组合商品 0 非组合（一般商品）1组合商品
    String comb_num;    // 组合中商品个数
    /**
     * The parser sets this only for AUTO_CHECK_COMMENT events, so it stays false for the other
     * types.
     */
    boolean isAutoAuditOpen = false;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getIs_comb() {
        return is_comb;
    }

    public void setIs_comb(String is_comb) {
        this.is_comb = is_comb;
    }

    public String getComb_num() {
        return comb_num;
    }

    public void setComb_num(String comb_num) {
        this.comb_num = comb_num;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    /**
     * Fixes the inherited type to NOTIFY from construction, so code reading the type field sees
     * NOTIFY without a separate setter call.
     */
    public HGWsNotifyMessage() {
        type = HGWsMessageType.NOTIFY;
    }

    public HGWsMessageNotifyType getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(HGWsMessageNotifyType notifyType) {
        this.notifyType = notifyType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Builds the icon address by plain concatenation of the four goods_icon parts, e.g.
     * "h/"+"d/"+"p/"+"a.png" gives "h/d/p/a.png"; no separators are added, and a null part appears
     * as the text "null".
     */
    public String getGoodIcon() {
        return host+dir+filepath+filename;
    }

    public void setGoodIcon(String goodIcon) {
        this.goodIcon = goodIcon;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getImgwidth() {
        return imgwidth;
    }

    public void setImgwidth(String imgwidth) {
        this.imgwidth = imgwidth;
    }

    public String getImgheight() {
        return imgheight;
    }

    public void setImgheight(String imgheight) {
        this.imgheight = imgheight;
    }

    public String getGoods_value() {
        return goods_value;
    }

    public void setGoods_value(String goods_value) {
        this.goods_value = goods_value;
    }

    public boolean isAutoAuditOpen() {
        return isAutoAuditOpen;
    }

    public void setAutoAuditOpen(boolean autoAuditOpen) {
        isAutoAuditOpen = autoAuditOpen;
    }
}
