/*
 * Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.model; not served here): the fields read from
 * one side of an ID card. A field the image did not give is null.
 */
package com.baidu.ocr.sdk.model;

import java.util.Map;

/**
 * Builds an ID card side from a map of field names to text rather than from the OCR service's
 * reply, and it keeps only the fields of the side it is given.
 */
public class IDCardResult {
    private final String idCardSide;
    private final String riskType;
    private final String imageStatus;
    private Word name;
    private Word gender;
    private Word ethnic;
    private Word birthday;
    private Word address;
    private Word idNumber;
    private Word issueAuthority;
    private Word signDate;
    private Word expiryDate;

    /** The fields of this side ("front" or "back") taken from what was read, by field name. */
    public IDCardResult(String idCardSide, Map<String, String> read) {
        this.idCardSide = idCardSide;
        if (IDCardParams.ID_CARD_SIDE_BACK.equals(idCardSide)) {
            issueAuthority = word(read, "issueAuthority");
            signDate = word(read, "signDate");
            expiryDate = word(read, "expiryDate");
        } else {
            name = word(read, "name");
            gender = word(read, "gender");
            ethnic = word(read, "ethnic");
            birthday = word(read, "birthday");
            address = word(read, "address");
            idNumber = word(read, "idNumber");
        }
        // A map without imageStatus or riskType gives "normal" here; the SDK takes both values
        // from the service's reply.
        imageStatus = read.containsKey("imageStatus") ? read.get("imageStatus") : "normal";
        riskType = read.containsKey("riskType") ? read.get("riskType") : "normal";
    }

    private static Word word(Map<String, String> read, String key) {
        String v = read.get(key);
        return v == null || v.isEmpty() ? null : new Word(v);
    }

    public String getIdCardSide() {
        return idCardSide;
    }

    public String getRiskType() {
        return riskType;
    }

    public String getImageStatus() {
        return imageStatus;
    }

    public Word getName() {
        return name;
    }

    public Word getGender() {
        return gender;
    }

    public Word getEthnic() {
        return ethnic;
    }

    public Word getBirthday() {
        return birthday;
    }

    public Word getAddress() {
        return address;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getIssueAuthority() {
        return issueAuthority;
    }

    public Word getSignDate() {
        return signDate;
    }

    public Word getExpiryDate() {
        return expiryDate;
    }

    @Override
    public String toString() {
        return "IDCardResult{side=" + idCardSide + ", name=" + name + ", idNumber=" + idNumber
                + ", gender=" + gender + ", ethnic=" + ethnic + ", birthday=" + birthday
                + ", address=" + address + ", issueAuthority=" + issueAuthority
                + ", signDate=" + signDate + ", expiryDate=" + expiryDate
                + ", imageStatus=" + imageStatus + ", riskType=" + riskType + "}";
    }
}
