package com.sy.bra.beans;

/**
 * The logged-in user, filled by Gson from the server's "user" object. createTime reads
 * "yyyy-MM-dd HH:mm:ss"; accessToken holds the session cookie.
 */
public class User extends BaseBean {
    private static final long serialVersionUID = 1L;

    private int userId;
    private String userName;
    private String password;
    private String accessToken;
    private String productNo;
    private String createTime;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    @Override
    public String toString() {
        // The password and the cookie stay out of the log.
        return "User{userId=" + userId + ", userName=" + userName + ", productNo=" + productNo
                + ", createTime=" + createTime + "}";
    }
}
