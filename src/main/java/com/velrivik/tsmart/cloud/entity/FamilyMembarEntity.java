/*
 * Read-only holder for one family member; no field has a setter, so values are set only when the
 * object is filled from parsed data.
 */
package com.velrivik.tsmart.cloud.entity;

/**
 * 家庭成员。userType 为成员在家庭中的身份（2 为管理员）。
 */
public class FamilyMembarEntity {
    private String userId;
    private String familyId;
    /**
     * Plain int, so a missing value reads as 0, which is not the administrator code.
     */
    private int userType;
    private String nickNameInFamily;
    private String phone;
    private String email;

    public String getUserId() {
        return userId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public int getUserType() {
        return userType;
    }

    public String getNickNameInFamily() {
        return nickNameInFamily;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
