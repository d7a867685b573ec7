/*
 * Carries identity-card data in public fields so it can be passed between Android components as a
 * Parcelable. setIDCardInfo fills it from an IDCardInfo. The object can then be written to a
 * Parcel and rebuilt through CREATOR, which calls the protected Parcel constructor.
 */
package com.qk.auth.http;

import android.os.Parcel;
import android.os.Parcelable;

public class IdCardInfoWeb implements Parcelable {
    public String name;
    public String sex;
    public String birthday;
    public String certno;
    public String nation;
    public String bornDate;
    public String address;
    public String sos_up_SigningOrganization;
    public String sos_up_ValidPeriodFrom;
    public String sos_up_ValidPeriodTo;
    public String sos_up_forever;
    public String ethnic;     //民族
    public String riskType;       // 风险类型
    public String frontUrl;
    public String backUrl;

    public IdCardInfoWeb() {
    }


    /**
     * Reads the fifteen strings in exactly the order writeToParcel writes them. Adding, removing
     * or reordering a field in one method but not the other shifts every later value into the
     * wrong field.
     */
    protected IdCardInfoWeb(Parcel in) {
        name = in.readString();
        sex = in.readString();
        birthday = in.readString();
        certno = in.readString();
        nation = in.readString();
        bornDate = in.readString();
        address = in.readString();
        sos_up_SigningOrganization = in.readString();
        sos_up_ValidPeriodFrom = in.readString();
        sos_up_ValidPeriodTo = in.readString();
        sos_up_forever = in.readString();
        ethnic = in.readString();
        riskType = in.readString();
        frontUrl = in.readString();
        backUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(birthday);
        dest.writeString(certno);
        dest.writeString(nation);
        dest.writeString(bornDate);
        dest.writeString(address);
        dest.writeString(sos_up_SigningOrganization);
        dest.writeString(sos_up_ValidPeriodFrom);
        dest.writeString(sos_up_ValidPeriodTo);
        dest.writeString(sos_up_forever);
        dest.writeString(ethnic);
        dest.writeString(riskType);
        dest.writeString(frontUrl);
        dest.writeString(backUrl);
    }

    /**
     * Zero means the parcel holds no file descriptors, which matches the code because only strings
     * are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IdCardInfoWeb> CREATOR = new Creator<IdCardInfoWeb>() {
        @Override
        public IdCardInfoWeb createFromParcel(Parcel in) {
            return new IdCardInfoWeb(in);
        }

        @Override
        public IdCardInfoWeb[] newArray(int size) {
            return new IdCardInfoWeb[size];
        }
    };

    /**
     * Copies references from the IDCardInfo, so sex keeps its "1"/"0" coding and the validity
     * dates keep their dotted form. Any null in the source stays null here. nation and bornDate
     * are set to empty strings rather than read from the source. A null idInfoPhoto throws
     * NullPointerException.
     */
    public void setIDCardInfo(IDCardInfo idInfoPhoto) {
        this.name = idInfoPhoto.getSos_up_UserName();
        this.sex = idInfoPhoto.getSm_ui_Sex();
        this.birthday = idInfoPhoto.getSm_ui_Birthday();
        this.certno = idInfoPhoto.getSos_up_CertNo();
        this.nation = "";
        this.bornDate = "";
        this.address = idInfoPhoto.getSos_up_Address();
        this.sos_up_SigningOrganization = idInfoPhoto.getSos_up_SigningOrganization();
        this.sos_up_ValidPeriodFrom = idInfoPhoto.getSos_up_ValidPeriodFrom();
        this.sos_up_ValidPeriodTo = idInfoPhoto.getSos_up_ValidPeriodTo();
        this.sos_up_forever = idInfoPhoto.getSos_up_forever();
        this.ethnic = idInfoPhoto.getEthnic();
        this.riskType = idInfoPhoto.getRiskType();
        this.frontUrl = idInfoPhoto.getSfz_Head_PhotoUrl();
        this.backUrl = idInfoPhoto.getSfz_Back_PhotoUrl();
    }
}
