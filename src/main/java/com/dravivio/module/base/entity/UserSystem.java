package com.dravivio.module.base.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The logged-in user as the server sends it and as it is stored, one row, keyed by uid.
 */
@DatabaseTable(tableName = "user_system")
public class UserSystem {
    /**
     * uid is the id column, so each user has at most one row; updates and deletes by id depend on
     * it.
     */
    @DatabaseField(id = true)
    private long uid;
    @DatabaseField
    private String phonenum;
    /**
     * 1 when the user holds a paid membership, 0 when not.
     */
    @DatabaseField
    private int orderstatus;
    /**
     * The membership card, e.g. "月卡" or "年卡"; empty without one.
     */
    @DatabaseField
    private String cardtype;
    /**
     * createtime and endDate stay as the server's strings and have no setters, so only parsing or
     * a database read fills them.
     */
    @DatabaseField
    private String createtime;
    @DatabaseField
    private String endDate;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public int getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getEndDate() {
        return endDate;
    }
}
