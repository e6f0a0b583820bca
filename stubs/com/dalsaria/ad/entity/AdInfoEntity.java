/*
 * Stand-in for the TV ad SDK's ad record (com.dalsaria.ad.entity.AdInfoEntity), which can't be had (the
 * rest of the obfuscated TV ad SDK whose other classes are in src/main/java/com/dalsaria/ad).
 */
package com.dalsaria.ad.entity;

public class AdInfoEntity {
    private String adId;
    private String adImageUrl;
    private String admasterurl;
    private String admasterclickurl;
    private String miaozhengurl;
    private String miaozhengclickurl;
    private String md5;
    private String opendate;
    private String closedate;
    private String ctime;
    private String clickparams;
    private int type;
    private int seconds;
    private int clickable;
    private int isopenadmaster;
    private int isopenmiaozheng;
    private int iscloseadtag;
    private int showTimes;
    private int clicktimes;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdImageUrl() {
        return adImageUrl;
    }

    public void setAdImageUrl(String adImageUrl) {
        this.adImageUrl = adImageUrl;
    }

    public String getAdmasterurl() {
        return admasterurl;
    }

    public void setAdmasterurl(String admasterurl) {
        this.admasterurl = admasterurl;
    }

    public String getAdmasterclickurl() {
        return admasterclickurl;
    }

    public void setAdmasterclickurl(String admasterclickurl) {
        this.admasterclickurl = admasterclickurl;
    }

    public String getMiaozhengurl() {
        return miaozhengurl;
    }

    public void setMiaozhengurl(String miaozhengurl) {
        this.miaozhengurl = miaozhengurl;
    }

    public String getMiaozhengclickurl() {
        return miaozhengclickurl;
    }

    public void setMiaozhengclickurl(String miaozhengclickurl) {
        this.miaozhengclickurl = miaozhengclickurl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getOpendate() {
        return opendate;
    }

    public void setOpendate(String opendate) {
        this.opendate = opendate;
    }

    public String getClosedate() {
        return closedate;
    }

    public void setClosedate(String closedate) {
        this.closedate = closedate;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getClickparams() {
        return clickparams;
    }

    public void setClickparams(String clickparams) {
        this.clickparams = clickparams;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public int getClickable() {
        return clickable;
    }

    public void setClickable(int clickable) {
        this.clickable = clickable;
    }

    public int getIsopenadmaster() {
        return isopenadmaster;
    }

    public void setIsopenadmaster(int isopenadmaster) {
        this.isopenadmaster = isopenadmaster;
    }

    public int getIsopenmiaozheng() {
        return isopenmiaozheng;
    }

    public void setIsopenmiaozheng(int isopenmiaozheng) {
        this.isopenmiaozheng = isopenmiaozheng;
    }

    public int getIscloseadtag() {
        return iscloseadtag;
    }

    public void setIscloseadtag(int iscloseadtag) {
        this.iscloseadtag = iscloseadtag;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public int getClicktimes() {
        return clicktimes;
    }

    public void setClicktimes(int clicktimes) {
        this.clicktimes = clicktimes;
    }
}
