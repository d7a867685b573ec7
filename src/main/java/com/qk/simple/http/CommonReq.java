/*
 * Generic request envelope that carries caller identity and session fields (login user, operating
 * user, machine name, token, MAC) alongside a typed payload in data. Each field has a plain getter
 * and setter with no checks.
 */
package com.qk.simple.http;

import java.io.Serializable;

/**
 * T is the payload type; Java serialization of the envelope only succeeds if the object stored in
 * data is itself serializable at runtime.
 */
public class CommonReq<T> implements Serializable {

  private String loginUserID;
  private String loginUserPass;
  private String operateUserID;
  private String operateUserName;
  private String pcName;
  private String token;
  private String mac;
  /**
   * Stays null until setData is called; envelope fields and payload are set independently and in
   * any order.
   */
  private T data;

  public String getLoginUserID() {
    return loginUserID;
  }

  public void setLoginUserID(String loginUserID) {
    this.loginUserID = loginUserID;
  }

  public String getLoginUserPass() {
    return loginUserPass;
  }

  public void setLoginUserPass(String loginUserPass) {
    this.loginUserPass = loginUserPass;
  }

  public String getOperateUserID() {
    return operateUserID;
  }

  public void setOperateUserID(String operateUserID) {
    this.operateUserID = operateUserID;
  }

  public String getOperateUserName() {
    return operateUserName;
  }

  public void setOperateUserName(String operateUserName) {
    this.operateUserName = operateUserName;
  }

  public String getPcName() {
    return pcName;
  }

  public void setPcName(String pcName) {
    this.pcName = pcName;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getMac() {
    return mac;
  }

  public void setMac(String mac) {
    this.mac = mac;
  }

  public T getData() {
    return data;
  }

  public void setData(T data) {
    this.data = data;
  }

}
