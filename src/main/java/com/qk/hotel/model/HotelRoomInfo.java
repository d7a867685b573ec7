/*
 * Describes one room with its location ids, features, occupant and state, all as strings, plus a
 * selection flag. Many attributes come in pairs of a value and a matching Name text, such as
 * Direction with DirectionName or RoomState with RoomStateName. The class never derives one from
 * the other, so whoever sets the value must set its name too. HotelFloorInfo.getFreeRoomInfo reads
 * RoomState to pick out free rooms, comparing it with RoomStateEnum.STATE_KJ.
 */
package com.qk.hotel.model;

public class HotelRoomInfo {

    /**
     * Id and RoomId are separate fields with separate accessors, and nothing here ties them
     * together.
     */
    private String Id;
    /**
     * The location ids are strings here, while PlanRoomInfo holds the same kinds of ids as ints,
     * so matching a room against a plan entry needs a conversion on one side.
     */
    private String HotelId;
    private String BuildId;
    private String LevelId;
    private String RoomTypeId;
    private String RoomId;
    private String PhonePart;
    private String PhoneOutLine;
    private String RoomImage;
    private String Direction;
    private String NearRoad;
    /**
     * These Has and Is flags are strings rather than booleans, so tests on them are string
     * comparisons, and a null value matches no expected text.
     */
    private String HasWindow;
    private String IsSilence;
    private String IsNoSmoke;
    private String IsDirty;
    private String IsPersonIn;
    private String IsRoomMend;
    private String IsOpen;
    private String IsLock;
    /**
     * LockReason is stored independently of IsLock, so setting one leaves the other as it was.
     */
    private String LockReason;
    private String Remark;
    private String BuildName;
    private String LevelName;
    private String RoomTypeName;
    /**
     * Stored as given, and no check ties PaiId, PaiInId and the occupant fields below to each
     * other.
     */
    private String PaiId;
    private String PaiInId;
    private String UserName;
    private String Name;
    private String Sex;
    private String InTime;
    private String DirectionName;
    private String IsLockName;
    private String NearRoadName;
    private String HasWindowName;
    private String IsSilenceName;
    private String IsNoSmokeName;
    /**
     * RoomState is the field compared in HotelFloorInfo.getFreeRoomInfo, so any change in the text
     * of this value changes which rooms that method reports as free.
     */
    private String RoomState;
    private String RoomStateName;
    private String IsBook;
    private String IsBookName;
    /**
     * The only non-string field. As a primitive it starts false and cannot be null.
     */
    private boolean isSelected;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getHotelId() {
        return HotelId;
    }

    public void setHotelId(String HotelId) {
        this.HotelId = HotelId;
    }

    public String getBuildId() {
        return BuildId;
    }

    public void setBuildId(String BuildId) {
        this.BuildId = BuildId;
    }

    public String getLevelId() {
        return LevelId;
    }

    public void setLevelId(String LevelId) {
        this.LevelId = LevelId;
    }

    public String getRoomTypeId() {
        return RoomTypeId;
    }

    public void setRoomTypeId(String RoomTypeId) {
        this.RoomTypeId = RoomTypeId;
    }

    public String getRoomId() {
        return RoomId;
    }

    public void setRoomId(String RoomId) {
        this.RoomId = RoomId;
    }

    public String getPhonePart() {
        return PhonePart;
    }

    public void setPhonePart(String PhonePart) {
        this.PhonePart = PhonePart;
    }

    public String getPhoneOutLine() {
        return PhoneOutLine;
    }

    public void setPhoneOutLine(String PhoneOutLine) {
        this.PhoneOutLine = PhoneOutLine;
    }

    public String getRoomImage() {
        return RoomImage;
    }

    public void setRoomImage(String RoomImage) {
        this.RoomImage = RoomImage;
    }

    public String getDirection() {
        return Direction;
    }

    public void setDirection(String Direction) {
        this.Direction = Direction;
    }

    public String getNearRoad() {
        return NearRoad;
    }

    public void setNearRoad(String NearRoad) {
        this.NearRoad = NearRoad;
    }

    public String getHasWindow() {
        return HasWindow;
    }

    public void setHasWindow(String HasWindow) {
        this.HasWindow = HasWindow;
    }

    public String getIsSilence() {
        return IsSilence;
    }

    public void setIsSilence(String IsSilence) {
        this.IsSilence = IsSilence;
    }

    public String getIsNoSmoke() {
        return IsNoSmoke;
    }

    public void setIsNoSmoke(String IsNoSmoke) {
        this.IsNoSmoke = IsNoSmoke;
    }

    public String getIsDirty() {
        return IsDirty;
    }

    public void setIsDirty(String IsDirty) {
        this.IsDirty = IsDirty;
    }

    public String getIsPersonIn() {
        return IsPersonIn;
    }

    public void setIsPersonIn(String IsPersonIn) {
        this.IsPersonIn = IsPersonIn;
    }

    public String getIsRoomMend() {
        return IsRoomMend;
    }

    public void setIsRoomMend(String IsRoomMend) {
        this.IsRoomMend = IsRoomMend;
    }

    public String getIsOpen() {
        return IsOpen;
    }

    public void setIsOpen(String IsOpen) {
        this.IsOpen = IsOpen;
    }

    public String getIsLock() {
        return IsLock;
    }

    /**
     * Setting IsLock changes neither IsLockName nor LockReason.
     */
    public void setIsLock(String IsLock) {
        this.IsLock = IsLock;
    }

    public String getLockReason() {
        return LockReason;
    }

    public void setLockReason(String LockReason) {
        this.LockReason = LockReason;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getBuildName() {
        return BuildName;
    }

    public void setBuildName(String BuildName) {
        this.BuildName = BuildName;
    }

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String LevelName) {
        this.LevelName = LevelName;
    }

    public String getRoomTypeName() {
        return RoomTypeName;
    }

    public void setRoomTypeName(String RoomTypeName) {
        this.RoomTypeName = RoomTypeName;
    }

    public String getPaiId() {
        return PaiId;
    }

    public void setPaiId(String PaiId) {
        this.PaiId = PaiId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getPaiInId() {
        return PaiInId;
    }

    public void setPaiInId(String PaiInId) {
        this.PaiInId = PaiInId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    /**
     * InTime is kept as raw text, and no format is checked or parsed here.
     */
    public String getInTime() {
        return InTime;
    }

    public void setInTime(String InTime) {
        this.InTime = InTime;
    }

    public String getDirectionName() {
        return DirectionName;
    }

    public void setDirectionName(String DirectionName) {
        this.DirectionName = DirectionName;
    }

    public String getIsLockName() {
        return IsLockName;
    }

    public void setIsLockName(String IsLockName) {
        this.IsLockName = IsLockName;
    }

    public String getNearRoadName() {
        return NearRoadName;
    }

    public void setNearRoadName(String NearRoadName) {
        this.NearRoadName = NearRoadName;
    }

    public String getHasWindowName() {
        return HasWindowName;
    }

    public void setHasWindowName(String HasWindowName) {
        this.HasWindowName = HasWindowName;
    }

    public String getIsSilenceName() {
        return IsSilenceName;
    }

    public void setIsSilenceName(String IsSilenceName) {
        this.IsSilenceName = IsSilenceName;
    }

    public String getIsNoSmokeName() {
        return IsNoSmokeName;
    }

    public void setIsNoSmokeName(String IsNoSmokeName) {
        this.IsNoSmokeName = IsNoSmokeName;
    }

    public String getRoomState() {
        return RoomState;
    }

    /**
     * Updating RoomState leaves RoomStateName as it was, and the same holds for IsBook and
     * IsBookName below.
     */
    public void setRoomState(String RoomState) {
        this.RoomState = RoomState;
    }

    public String getRoomStateName() {
        return RoomStateName;
    }

    public void setRoomStateName(String RoomStateName) {
        this.RoomStateName = RoomStateName;
    }

    public String getIsBook() {
        return IsBook;
    }

    public void setIsBook(String IsBook) {
        this.IsBook = IsBook;
    }

    public String getIsBookName() {
        return IsBookName;
    }

    public void setIsBookName(String IsBookName) {
        this.IsBookName = IsBookName;
    }

    /**
     * The accessors are named isSelected and setSelected rather than following the get and set
     * pattern, to match the boolean field.
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Changes only this object's flag. No other room is cleared, so limiting the choice to a
     * single room is up to the caller.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
