/*
 * Holds a user's detail profile as strings: name, gender, birthday, email, location ids, and
 * several household and hobby fields. Beside those it carries five lists of DictionaryPOJO
 * key/value pairs, one each for family area, family members, hobbies, house type and gender. The
 * class only stores these values. Nothing in it looks a stored field up in a dictionary or keeps
 * the two in step, so that mapping is left to callers.
 */
package com.obrinex.econetwork.bean;

import java.util.List;

public class UserDetailInfo {
    private String location;
    private String completeTips;
    /**
     * areaId, cityId and provinceId are separate strings. The class does not check that they
     * belong together, and setting one leaves the others unchanged.
     */
    private String areaId;
    private String birthday;
    private String cityId;
    private String email;
    private String provinceId;
    private String familyArea;
    /**
     * otherHobbies and hobbies are two independent strings; no rule here says how they combine.
     */
    private String otherHobbies;
    private String hobbies;
    private String houseType;
    private String familyMembers;
    /**
     * familyAreaInfo sits beside familyArea, houseTypeInfo beside houseType, and genderName beside
     * gender. Each is set and read on its own, so changing one never updates its partner.
     */
    private String familyAreaInfo;
    private String houseTypeInfo;
    private String gender;
    private String genderName;
    private String name;/* 姓名 */

    /**
     * Each dictionary list is stored and returned as the same object passed to its setter; a list
     * that is never set stays null.
     */
    private List<DictionaryPOJO> familyAreaDictionary;
    private List<DictionaryPOJO> familyMembersDictionary;
    private List<DictionaryPOJO> hobbiesDictionary;
    private List<DictionaryPOJO> houseTypeDictionary;
    private List<DictionaryPOJO> genderDictionary;

    public String getAreaId() {
        return areaId;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCompleteTips() {
        return completeTips;
    }

    public String getEmail() {
        return email;
    }

    public String getFamilyArea() {
        return familyArea;
    }

    public List<DictionaryPOJO> getFamilyAreaDictionary() {
        return familyAreaDictionary;
    }

    public String getFamilyAreaInfo() {
        return familyAreaInfo;
    }

    public String getFamilyMembers() {
        return familyMembers;
    }

    public List<DictionaryPOJO> getFamilyMembersDictionary() {
        return familyMembersDictionary;
    }

    public String getGender() {
        return gender;
    }

    public List<DictionaryPOJO> getGenderDictionary() {
        return genderDictionary;
    }

    public String getGenderName() {
        return genderName;
    }

    public String getHobbies() {
        return hobbies;
    }

    public List<DictionaryPOJO> getHobbiesDictionary() {
        return hobbiesDictionary;
    }

    public String getHouseType() {
        return houseType;
    }

    public List<DictionaryPOJO> getHouseTypeDictionary() {
        return houseTypeDictionary;
    }

    public String getHouseTypeInfo() {
        return houseTypeInfo;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getOtherHobbies() {
        return otherHobbies;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCompleteTips(String completeTips) {
        this.completeTips = completeTips;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFamilyArea(String familyArea) {
        this.familyArea = familyArea;
    }

    public void setFamilyAreaDictionary(List<DictionaryPOJO> familyAreaDictionary) {
        this.familyAreaDictionary = familyAreaDictionary;
    }

    public void setFamilyAreaInfo(String familyAreaInfo) {
        this.familyAreaInfo = familyAreaInfo;
    }

    public void setFamilyMembers(String familyMembers) {
        this.familyMembers = familyMembers;
    }

    public void setFamilyMembersDictionary(List<DictionaryPOJO> familyMembersDictionary) {
        this.familyMembersDictionary = familyMembersDictionary;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGenderDictionary(List<DictionaryPOJO> genderDictionary) {
        this.genderDictionary = genderDictionary;
    }

    public void setGenderName(String genderName) {
        this.genderName = genderName;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    public void setHobbiesDictionary(List<DictionaryPOJO> hobbiesDictionary) {
        this.hobbiesDictionary = hobbiesDictionary;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public void setHouseTypeDictionary(List<DictionaryPOJO> houseTypeDictionary) {
        this.houseTypeDictionary = houseTypeDictionary;
    }

    public void setHouseTypeInfo(String houseTypeInfo) {
        this.houseTypeInfo = houseTypeInfo;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtherHobbies(String otherHobbies) {
        this.otherHobbies = otherHobbies;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    /**
     * One key/value entry of a dictionary list. Both parts are plain strings with no check on
     * their content.
     */
    public static class DictionaryPOJO{
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Converts an entry to its value alone. For example, an entry with key "k1" and value
         * "Label" turns into "Label" wherever it is converted to a string, and the key never
         * appears.
         */
        @Override
        public String toString() {
            return value;
        }
    }
}
