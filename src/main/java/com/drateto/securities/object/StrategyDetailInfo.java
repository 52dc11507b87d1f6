/*
 * Holds one strategy record as plain strings: its type, name and two further type codes; four
 * attributes that each carry a value for leg 1, a value for leg 2 and a _REL value; then QC and a
 * detail text. It is carried between components as a Parcelable or through Java serialization. The
 * Parcel constructor reads the fields back in exactly the order writeToParcel writes them.
 */
package com.drateto.securities.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StrategyDetailInfo implements Parcelable, Serializable {
    /**
     * Kept fixed so that serialized copies still read back after compatible changes; changing it
     * makes earlier serialized instances fail to load.
     */
    private static final long serialVersionUID = -5367184625092242L;

    private String TYPE;    //策略種類
    private String NAME;    //策略名稱
    private String OTYPE;   //組合型態
    /**
     * Has a setter but no getter in this class, yet it is still written to and read from the
     * Parcel.
     */
    private String GTYPE;

    //--------單腳細部資料解碼------
    private String BS1;     //單腳一:買賣別
    private String BS2;     //單腳二:買賣別
    /**
     * BS, DATE, STPR and CP all follow this pattern: a value for leg 1, one for leg 2, and a _REL
     * value.
     */
    private String BS_REL;

    private String DATE1;
    private String DATE2;
    private String DATE_REL;

    private String STPR1;
    private String STPR2;
    private String STPR_REL;

    private String CP1;
    private String CP2;
    private String CP_REL;

    private String QC;
    private String DETAIL;      //組合策略明細說明

    /**
     * Every field starts as "", so getters on a new object return "" rather than null.
     */
    public StrategyDetailInfo() {
        TYPE = "";
        NAME = "";
        OTYPE = "";
        GTYPE = "";

        BS1 = "";
        BS2 = "";
        BS_REL = "";

        DATE1 = "";
        DATE2 = "";
        DATE_REL = "";

        STPR1 = "";
        STPR2 = "";
        STPR_REL = "";

        CP1 = "";
        CP2 = "";
        CP_REL = "";

        QC = "";
        DETAIL = "";
    }

    /**
     * Does not run the default constructor, so a null written by writeToParcel comes back as null,
     * not "". The field order matches writeToParcel one for one.
     */
    public StrategyDetailInfo(Parcel in) {
        TYPE = in.readString();
        NAME = in.readString();
        OTYPE = in.readString();
        GTYPE = in.readString();

        BS1 = in.readString();
        BS2 = in.readString();
        BS_REL = in.readString();

        DATE1 = in.readString();
        DATE2 = in.readString();
        DATE_REL = in.readString();

        STPR1 = in.readString();
        STPR2 = in.readString();
        STPR_REL = in.readString();

        CP1 = in.readString();
        CP2 = in.readString();
        CP_REL = in.readString();

        QC = in.readString();
        DETAIL = in.readString();
    }

    public String getTYPE() {
        return TYPE;
    }

    /**
     * Setters store the value as given, null included, so the empty-string defaults hold only
     * until a setter is called.
     */
    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getOTYPE() {
        return OTYPE;
    }

    public void setOTYPE(String OTYPE) {
        this.OTYPE = OTYPE;
    }

    public void setGTYPE(String GTYPE) {
        this.GTYPE = GTYPE;
    }

    public String getBS1() {
        return BS1;
    }

    public void setBS1(String BS1) {
        this.BS1 = BS1;
    }

    public String getBS2() {
        return BS2;
    }

    public void setBS2(String BS2) {
        this.BS2 = BS2;
    }

    public String getBS_REL() {
        return BS_REL;
    }

    public void setBS_REL(String BS_REL) {
        this.BS_REL = BS_REL;
    }

    public String getDATE1() {
        return DATE1;
    }

    public void setDATE1(String DATE1) {
        this.DATE1 = DATE1;
    }

    public String getDATE2() {
        return DATE2;
    }

    public void setDATE2(String DATE2) {
        this.DATE2 = DATE2;
    }

    public String getDATE_REL() {
        return DATE_REL;
    }

    public void setDATE_REL(String DATE_REL) {
        this.DATE_REL = DATE_REL;
    }

    public String getSTPR1() {
        return STPR1;
    }

    public void setSTPR1(String STPR1) {
        this.STPR1 = STPR1;
    }

    public String getSTPR2() {
        return STPR2;
    }

    public void setSTPR2(String STPR2) {
        this.STPR2 = STPR2;
    }

    public String getSTPR_REL() {
        return STPR_REL;
    }

    public void setSTPR_REL(String STPR_REL) {
        this.STPR_REL = STPR_REL;
    }

    public String getCP1() {
        return CP1;
    }

    public void setCP1(String CP1) {
        this.CP1 = CP1;
    }

    public String getCP2() {
        return CP2;
    }

    public void setCP2(String CP2) {
        this.CP2 = CP2;
    }

    public String getCP_REL() {
        return CP_REL;
    }

    public void setCP_REL(String CP_REL) {
        this.CP_REL = CP_REL;
    }

    public String getQC() {
        return QC;
    }

    public void setQC(String QC) {
        this.QC = QC;
    }

    public String getDETAIL() {
        return DETAIL;
    }

    public void setDETAIL(String DETAIL) {
        this.DETAIL = DETAIL;
    }

    /**
     * Zero, because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new StrategyDetailInfoCreator();

    /**
     * Writes all eighteen fields in declaration order. A new field must go into the Parcel
     * constructor at the same position, or every later string shifts into the wrong field.
     */
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(TYPE);
        dest.writeString(NAME);
        dest.writeString(OTYPE);
        dest.writeString(GTYPE);

        dest.writeString(BS1);
        dest.writeString(BS2);
        dest.writeString(BS_REL);

        dest.writeString(DATE1);
        dest.writeString(DATE2);
        dest.writeString(DATE_REL);

        dest.writeString(STPR1);
        dest.writeString(STPR2);
        dest.writeString(STPR_REL);

        dest.writeString(CP1);
        dest.writeString(CP2);
        dest.writeString(CP_REL);

        dest.writeString(QC);
        dest.writeString(DETAIL);
    }
}
