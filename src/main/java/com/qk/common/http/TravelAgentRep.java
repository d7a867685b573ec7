/*
 * Plain data holder for an account record: identity, company, contact details, a state code and a
 * system type code each with its own description, a token, an untyped role list and a nested store
 * record. The getters and setters only copy values; none of them checks or derives anything.
 */
package com.qk.common.http;

import java.util.List;

public class TravelAgentRep {

    /**
     * Setters for capitalised fields like this one assign without this., because the parameter
     * name differs from the field only in case.
     */
    private int Id;
    private String Nickname;
    private int CompanyID;
    private String companyName;
    private String HeadImage;
    private String Email;
    private String Phone;
    /**
     * Numeric state. StateDes holds its text and has a separate setter, so nothing here keeps the
     * two in step.
     */
    private int State;
    private String StateDes;
    private String SysTypeDes;
    /**
     * Same pairing as State: SysType is the code and SysTypeDes its text, each set on its own.
     */
    private int SysType;
    private String UserName;
    private String serviceName;
    private String token;
    /**
     * Nested store record. It stays null until setStoreObj is called.
     */
    private StoreObjBean storeObj;
    /**
     * The wildcard element type means readers get plain Objects and must cast. The setter accepts
     * a list of any element type.
     */
    private List<?> roleLlist;

    /**
     * Returns an int, while StoreObjBean.getId returns a String, so the account id and store id
     * are not interchangeable without conversion.
     */
    public int getId() {
        return Id;
    }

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

    /**
     * companyName and serviceName start in lower case, unlike most fields here. Their accessors
     * follow the same pattern as the others.
     */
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

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getStateDes() {
        return StateDes;
    }

    public void setStateDes(String stateDes) {
        StateDes = stateDes;
    }

    public String getSysTypeDes() {
        return SysTypeDes;
    }

    public void setSysTypeDes(String sysTypeDes) {
        SysTypeDes = sysTypeDes;
    }

    public int getSysType() {
        return SysType;
    }

    public void setSysType(int sysType) {
        SysType = sysType;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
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

    public List<?> getRoleLlist() {
        return roleLlist;
    }

    public void setRoleLlist(List<?> roleLlist) {
        this.roleLlist = roleLlist;
    }

    /**
     * Static nested class, so a store record can exist without an enclosing account. Every field
     * is a String, including ids, coordinates and times, so callers must parse them wherever
     * numbers or dates are needed.
     */
    public static class StoreObjBean {

        private String CreateTime;
        private String Id;
        private String Name;
        private String AgentId;
        private String Provice;
        private String City;
        private String County;
        /**
         * longitude and latitude are kept as text in whatever format was set. No range or number
         * check happens here.
         */
        private String longitude;
        private String latitude;
        private String ShortIntro;
        /**
         * PasserId, PassState, PassFailReason and PassTime are independent strings. Nothing here
         * ties a failure reason to any particular PassState value.
         */
        private String PasserId;
        private String PassState;
        private String PassFailReason;
        private String PassTime;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getAgentId() {
            return AgentId;
        }

        public void setAgentId(String agentId) {
            AgentId = agentId;
        }

        public String getProvice() {
            return Provice;
        }

        public void setProvice(String provice) {
            Provice = provice;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String city) {
            City = city;
        }

        public String getCounty() {
            return County;
        }

        public void setCounty(String county) {
            County = county;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getShortIntro() {
            return ShortIntro;
        }

        public void setShortIntro(String shortIntro) {
            ShortIntro = shortIntro;
        }

        public String getPassState() {
            return PassState;
        }

        public void setPassState(String passState) {
            PassState = passState;
        }

        public String getPasserId() {
            return PasserId;
        }

        public void setPasserId(String passerId) {
            PasserId = passerId;
        }

        public String getPassFailReason() {
            return PassFailReason;
        }

        public void setPassFailReason(String passFailReason) {
            PassFailReason = passFailReason;
        }

        public String getPassTime() {
            return PassTime;
        }

        public void setPassTime(String passTime) {
            PassTime = passTime;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }
    }
}
