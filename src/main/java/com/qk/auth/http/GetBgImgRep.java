/*
 * Holds one record returned by a query as a flat set of private fields, each with a getter and a
 * setter, and no logic of its own. Nothing here validates, converts or links fields, so every
 * value is whatever the caller or a deserializer stores. The field and accessor names are the
 * property names that any name-based JSON binding would match, so renaming one changes which
 * response key fills it.
 */
package com.qk.auth.http;

public class GetBgImgRep {

    /**
     * String fields stay null when nothing sets them, so callers that read the ID, URL or names
     * must handle null.
     */
    private String sos_up_ID;
    private String sos_up_UserID;
    private String sos_up_UserName;
    private String sos_up_CertNo;
    private String sos_up_PhotoUrl;
    /**
     * The int fields default to 0 when never set, so a missing value cannot be told apart from an
     * explicit 0. For example, getSos_up_IsBack() returns 0 in both cases.
     */
    private int sos_up_PhotoLength;
    /**
     * Type is an int here, while GetBgImgReq carries its Type as a String, so copying between the
     * two needs a conversion.
     */
    private int sos_up_Type;
    private String sos_up_TypeName;
    private int sos_up_IsBack;
    private int sos_up_IsDelete;
    private int sos_up_HeadOrBack;
    /**
     * These three fields are typed Object, so a value of any shape can land in them. A caller must
     * check the runtime type before casting, or a ClassCastException follows.
     */
    private Object sos_up_HeadOrBackName;
    private Object sos_up_OrderId;
    private Object sos_up_Similarity;
    private String sos_up_SysID;
    private String sos_up_SysName;
    private String sos_up_AppTypeID;
    private String sos_up_AppTypeName;
    /**
     * Kept as the raw String; no date parsing happens here.
     */
    private String sos_up_CreateTime;

    public String getSos_up_ID() {
        return sos_up_ID;
    }

    public void setSos_up_ID(String sos_up_ID) {
        this.sos_up_ID = sos_up_ID;
    }

    public String getSos_up_UserID() {
        return sos_up_UserID;
    }

    public void setSos_up_UserID(String sos_up_UserID) {
        this.sos_up_UserID = sos_up_UserID;
    }

    public String getSos_up_UserName() {
        return sos_up_UserName;
    }

    public void setSos_up_UserName(String sos_up_UserName) {
        this.sos_up_UserName = sos_up_UserName;
    }

    public String getSos_up_CertNo() {
        return sos_up_CertNo;
    }

    public void setSos_up_CertNo(String sos_up_CertNo) {
        this.sos_up_CertNo = sos_up_CertNo;
    }

    public String getSos_up_PhotoUrl() {
        return sos_up_PhotoUrl;
    }

    public void setSos_up_PhotoUrl(String sos_up_PhotoUrl) {
        this.sos_up_PhotoUrl = sos_up_PhotoUrl;
    }

    public int getSos_up_PhotoLength() {
        return sos_up_PhotoLength;
    }

    public void setSos_up_PhotoLength(int sos_up_PhotoLength) {
        this.sos_up_PhotoLength = sos_up_PhotoLength;
    }

    public int getSos_up_Type() {
        return sos_up_Type;
    }

    public void setSos_up_Type(int sos_up_Type) {
        this.sos_up_Type = sos_up_Type;
    }

    public String getSos_up_TypeName() {
        return sos_up_TypeName;
    }

    public void setSos_up_TypeName(String sos_up_TypeName) {
        this.sos_up_TypeName = sos_up_TypeName;
    }

    public int getSos_up_IsBack() {
        return sos_up_IsBack;
    }

    public void setSos_up_IsBack(int sos_up_IsBack) {
        this.sos_up_IsBack = sos_up_IsBack;
    }

    public int getSos_up_IsDelete() {
        return sos_up_IsDelete;
    }

    public void setSos_up_IsDelete(int sos_up_IsDelete) {
        this.sos_up_IsDelete = sos_up_IsDelete;
    }

    public int getSos_up_HeadOrBack() {
        return sos_up_HeadOrBack;
    }

    public void setSos_up_HeadOrBack(int sos_up_HeadOrBack) {
        this.sos_up_HeadOrBack = sos_up_HeadOrBack;
    }

    /**
     * Returns the stored Object as is, with no conversion, so it returns null when the field was
     * never set.
     */
    public Object getSos_up_HeadOrBackName() {
        return sos_up_HeadOrBackName;
    }

    public void setSos_up_HeadOrBackName(Object sos_up_HeadOrBackName) {
        this.sos_up_HeadOrBackName = sos_up_HeadOrBackName;
    }

    public Object getSos_up_OrderId() {
        return sos_up_OrderId;
    }

    public void setSos_up_OrderId(Object sos_up_OrderId) {
        this.sos_up_OrderId = sos_up_OrderId;
    }

    public Object getSos_up_Similarity() {
        return sos_up_Similarity;
    }

    public void setSos_up_Similarity(Object sos_up_Similarity) {
        this.sos_up_Similarity = sos_up_Similarity;
    }

    public String getSos_up_SysID() {
        return sos_up_SysID;
    }

    public void setSos_up_SysID(String sos_up_SysID) {
        this.sos_up_SysID = sos_up_SysID;
    }

    public String getSos_up_SysName() {
        return sos_up_SysName;
    }

    public void setSos_up_SysName(String sos_up_SysName) {
        this.sos_up_SysName = sos_up_SysName;
    }

    public String getSos_up_AppTypeID() {
        return sos_up_AppTypeID;
    }

    public void setSos_up_AppTypeID(String sos_up_AppTypeID) {
        this.sos_up_AppTypeID = sos_up_AppTypeID;
    }

    public String getSos_up_AppTypeName() {
        return sos_up_AppTypeName;
    }

    public void setSos_up_AppTypeName(String sos_up_AppTypeName) {
        this.sos_up_AppTypeName = sos_up_AppTypeName;
    }

    public String getSos_up_CreateTime() {
        return sos_up_CreateTime;
    }

    public void setSos_up_CreateTime(String sos_up_CreateTime) {
        this.sos_up_CreateTime = sos_up_CreateTime;
    }
}
