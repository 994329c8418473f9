/*
 * Plain mutable holder for one list record, built with a name string and two int values and
 * exposed through getters and setters without validation; Fallistesi receives lists of it in gelen
 * and hands them to AdapterFal.
 */
package com.pribevel.falcikiz.model;

public class ModelFal {
    /**
     * Package-private, so classes in this package can read or write these fields directly and
     * bypass the setters.
     */
    String ad;
    int yorumlanmisid;
    int durum;

    public ModelFal(String ad, int yorumlanmisid, int durum) {
        this.ad = ad;
        this.yorumlanmisid = yorumlanmisid;
        this.durum = durum;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public int getYorumlanmisid() {
        return yorumlanmisid;
    }

    public void setYorumlanmisid(int yorumlanmisid) {
        this.yorumlanmisid = yorumlanmisid;
    }

    public int getDurum() {
        return durum;
    }

    public void setDurum(int durum) {
        this.durum = durum;
    }
}
