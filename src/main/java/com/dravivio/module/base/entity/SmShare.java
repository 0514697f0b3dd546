package com.dravivio.module.base.entity;

/**
 * What a page asks to share: sharetype is the page's "1#2" list of targets, shareType the same
 * list parsed into numbers.
 */
public class SmShare {
    private String sharetype;
    /**
     * Gson matches keys case-sensitively, so a JSON "sharetype" key fills only the String field.
     */
    private Integer[] shareType;

    public String getSharetype() {
        return sharetype;
    }

    public Integer[] getShareType() {
        return shareType;
    }

    public void setShareType(Integer[] shareType) {
        this.shareType = shareType;
    }
}
