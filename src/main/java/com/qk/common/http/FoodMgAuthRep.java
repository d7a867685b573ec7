/*
 * Plain data holder for an account record: identifiers, names, contact fields, state and
 * system-type codes with their descriptions, a token, a nested store record and a list of role
 * entries. Each field has a getter and setter that store and return values as given, with no
 * checks, copies or defaults beyond Java's own. The nested StoreObjBean and RoleLlistBean classes
 * are static, so they can be built on their own without an outer instance.
 */
package com.qk.common.http;

import java.util.List;

public class FoodMgAuthRep {

    /**
     * The int fields default to 0 when never set, so a 0 here cannot be told apart from a missing
     * value.
     */
    private int Id;
    private String Nickname;
    private int CompanyID;
    private String companyName;

    /**
     * Null until set; callers reading store details must check before going through it.
     */
    private StoreObjBean storeObj;
    /**
     * Typed as Object, so it holds whatever value is assigned; callers must check its runtime type
     * before use.
     */
    private Object HeadImage;
    private String Email;
    private String Phone;
    /**
     * State and SysType are raw codes while StateDes and SysTypeDes hold their text; nothing here
     * keeps each pair in step.
     */
    private int State;
    private String StateDes;
    private String SysTypeDes;
    private int SysType;
    private String UserName;
    private String serviceName;
    private String token;

    /**
     * The getter returns this same list, so changes made through it change this object; it is null
     * until set.
     */
    private List<RoleLlistBean> roleLlist;

    public int getId() {
        return Id;
    }

    /**
     * The parameter name differs from the field only by case, which is why the field is assigned
     * without this.
     */
    public void setId(int id) {
        Id = id;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public int getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(int companyID) {
        CompanyID = companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public StoreObjBean getStoreObj() {
        return storeObj;
    }

    public void setStoreObj(StoreObjBean storeObj) {
        this.storeObj = storeObj;
    }

    public Object getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(Object HeadImage) {
        this.HeadImage = HeadImage;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getStateDes() {
        return StateDes;
    }

    public void setStateDes(String StateDes) {
        this.StateDes = StateDes;
    }

    public String getSysTypeDes() {
        return SysTypeDes;
    }

    public void setSysTypeDes(String SysTypeDes) {
        this.SysTypeDes = SysTypeDes;
    }

    public int getSysType() {
        return SysType;
    }

    public void setSysType(int SysType) {
        this.SysType = SysType;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<RoleLlistBean> getRoleLlist() {
        return roleLlist;
    }

    public void setRoleLlist(List<RoleLlistBean> roleLlist) {
        this.roleLlist = roleLlist;
    }

    /**
     * Every store value, including coordinates, prices, times and counts, is kept as a String, so
     * callers must parse it and handle null or malformed text themselves.
     */
    public  static class StoreObjBean {
        private String fd_sf_ID;
        private String fd_sf_TypeID;
        private String fd_sf_MansID;
        private String fd_sf_ProductName;
        private String fd_sf_Address;
        /**
         * Longitude and latitude are text; any distance or map use needs them parsed to numbers
         * first.
         */
        private String fd_sf_Lng;
        private String fd_sf_Lat;
        private String fd_sf_Provice;
        private String fd_sf_City;
        private String fd_sf_AvgPrice;
        private String fd_sf_WorkDayFrom;
        private String fd_sf_WorkDayTo;
        /**
         * Opening and closing times are plain strings with no format enforced here, so comparing
         * them needs parsing by the caller.
         */
        private String fd_sf_OpenTime;
        private String fd_sf_CloseTime;
        private String fd_sf_Phone;
        private String fd_sf_HasWafi;
        private String fd_sf_TradeID;
        private String fd_sf_TransInfo;
        private String fd_sf_Minutes;
        private String fd_sf_WaitCarCount;
        private String scan_count;
        private String fd_sf_Introduce;
        private String fd_sf_ApplayState;
        private String fd_sf_PassStatus;
        private String fd_sf_OperateID;
        private String fd_sf_FailedReason;
        /**
         * Despite the name this is a String, not a boolean, so callers must compare its text.
         */
        private String IsFalse;

        public String getFd_sf_ID() {
            return fd_sf_ID;
        }

        public void setFd_sf_ID(String fd_sf_ID) {
            this.fd_sf_ID = fd_sf_ID;
        }

        public String getFd_sf_TypeID() {
            return fd_sf_TypeID;
        }

        public void setFd_sf_TypeID(String fd_sf_TypeID) {
            this.fd_sf_TypeID = fd_sf_TypeID;
        }

        public String getFd_sf_MansID() {
            return fd_sf_MansID;
        }

        public void setFd_sf_MansID(String fd_sf_MansID) {
            this.fd_sf_MansID = fd_sf_MansID;
        }

        public String getFd_sf_ProductName() {
            return fd_sf_ProductName;
        }

        public void setFd_sf_ProductName(String fd_sf_ProductName) {
            this.fd_sf_ProductName = fd_sf_ProductName;
        }

        public String getFd_sf_Address() {
            return fd_sf_Address;
        }

        public void setFd_sf_Address(String fd_sf_Address) {
            this.fd_sf_Address = fd_sf_Address;
        }

        public String getFd_sf_Lng() {
            return fd_sf_Lng;
        }

        public void setFd_sf_Lng(String fd_sf_Lng) {
            this.fd_sf_Lng = fd_sf_Lng;
        }

        public String getFd_sf_Lat() {
            return fd_sf_Lat;
        }

        public void setFd_sf_Lat(String fd_sf_Lat) {
            this.fd_sf_Lat = fd_sf_Lat;
        }

        public String getFd_sf_Provice() {
            return fd_sf_Provice;
        }

        public void setFd_sf_Provice(String fd_sf_Provice) {
            this.fd_sf_Provice = fd_sf_Provice;
        }

        public String getFd_sf_City() {
            return fd_sf_City;
        }

        public void setFd_sf_City(String fd_sf_City) {
            this.fd_sf_City = fd_sf_City;
        }

        public String getFd_sf_AvgPrice() {
            return fd_sf_AvgPrice;
        }

        public void setFd_sf_AvgPrice(String fd_sf_AvgPrice) {
            this.fd_sf_AvgPrice = fd_sf_AvgPrice;
        }

        public String getFd_sf_WorkDayFrom() {
            return fd_sf_WorkDayFrom;
        }

        public void setFd_sf_WorkDayFrom(String fd_sf_WorkDayFrom) {
            this.fd_sf_WorkDayFrom = fd_sf_WorkDayFrom;
        }

        public String getFd_sf_WorkDayTo() {
            return fd_sf_WorkDayTo;
        }

        public void setFd_sf_WorkDayTo(String fd_sf_WorkDayTo) {
            this.fd_sf_WorkDayTo = fd_sf_WorkDayTo;
        }

        public String getFd_sf_OpenTime() {
            return fd_sf_OpenTime;
        }

        public void setFd_sf_OpenTime(String fd_sf_OpenTime) {
            this.fd_sf_OpenTime = fd_sf_OpenTime;
        }

        public String getFd_sf_CloseTime() {
            return fd_sf_CloseTime;
        }

        public void setFd_sf_CloseTime(String fd_sf_CloseTime) {
            this.fd_sf_CloseTime = fd_sf_CloseTime;
        }

        public String getFd_sf_Phone() {
            return fd_sf_Phone;
        }

        public void setFd_sf_Phone(String fd_sf_Phone) {
            this.fd_sf_Phone = fd_sf_Phone;
        }

        public String getFd_sf_HasWafi() {
            return fd_sf_HasWafi;
        }

        public void setFd_sf_HasWafi(String fd_sf_HasWafi) {
            this.fd_sf_HasWafi = fd_sf_HasWafi;
        }

        public String getFd_sf_TradeID() {
            return fd_sf_TradeID;
        }

        public void setFd_sf_TradeID(String fd_sf_TradeID) {
            this.fd_sf_TradeID = fd_sf_TradeID;
        }

        public String getFd_sf_TransInfo() {
            return fd_sf_TransInfo;
        }

        public void setFd_sf_TransInfo(String fd_sf_TransInfo) {
            this.fd_sf_TransInfo = fd_sf_TransInfo;
        }

        public String getFd_sf_Minutes() {
            return fd_sf_Minutes;
        }

        public void setFd_sf_Minutes(String fd_sf_Minutes) {
            this.fd_sf_Minutes = fd_sf_Minutes;
        }

        public String getFd_sf_WaitCarCount() {
            return fd_sf_WaitCarCount;
        }

        public void setFd_sf_WaitCarCount(String fd_sf_WaitCarCount) {
            this.fd_sf_WaitCarCount = fd_sf_WaitCarCount;
        }

        public String getScan_count() {
            return scan_count;
        }

        public void setScan_count(String scan_count) {
            this.scan_count = scan_count;
        }

        public String getFd_sf_Introduce() {
            return fd_sf_Introduce;
        }

        public void setFd_sf_Introduce(String fd_sf_Introduce) {
            this.fd_sf_Introduce = fd_sf_Introduce;
        }

        public String getFd_sf_ApplayState() {
            return fd_sf_ApplayState;
        }

        public void setFd_sf_ApplayState(String fd_sf_ApplayState) {
            this.fd_sf_ApplayState = fd_sf_ApplayState;
        }

        public String getFd_sf_PassStatus() {
            return fd_sf_PassStatus;
        }

        public void setFd_sf_PassStatus(String fd_sf_PassStatus) {
            this.fd_sf_PassStatus = fd_sf_PassStatus;
        }

        public String getFd_sf_OperateID() {
            return fd_sf_OperateID;
        }

        public void setFd_sf_OperateID(String fd_sf_OperateID) {
            this.fd_sf_OperateID = fd_sf_OperateID;
        }

        public String getFd_sf_FailedReason() {
            return fd_sf_FailedReason;
        }

        public void setFd_sf_FailedReason(String fd_sf_FailedReason) {
            this.fd_sf_FailedReason = fd_sf_FailedReason;
        }

        public String getIsFalse() {
            return IsFalse;
        }

        public void setIsFalse(String IsFalse) {
            this.IsFalse = IsFalse;
        }
    }

    /**
     * Pairs two role numbers with a name; both ints default to 0 when absent.
     */
    public static  class RoleLlistBean {
        private int roleID;
        private int localRoleID;
        private String roleName;

        public int getRoleID() {
            return roleID;
        }

        public void setRoleID(int roleID) {
            this.roleID = roleID;
        }

        public int getLocalRoleID() {
            return localRoleID;
        }

        public void setLocalRoleID(int localRoleID) {
            this.localRoleID = localRoleID;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }
    }
}
