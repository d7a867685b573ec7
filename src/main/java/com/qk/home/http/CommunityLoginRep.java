/*
 * Response payload of SaasApiService.loginCommunityManage, holding a Token, the UserName and the
 * organizations open to that user, each as an Id and Name pair.
 */
package com.qk.home.http;

import java.util.List;

public class CommunityLoginRep {

    private String Token;
    private String UserName;
    /**
     * Stays null until set, so a reply without this list leaves it null and callers must check
     * before iterating.
     */
    private List<OrganizeBean> Organize;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public List<OrganizeBean> getOrganize() {
        return Organize;
    }

    public void setOrganize(List<OrganizeBean> organize) {
        Organize = organize;
    }

    /**
     * One organization entry, with its Id and display Name.
     */
    public static class OrganizeBean {

        private String Id;
        private String Name;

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
    }
}
