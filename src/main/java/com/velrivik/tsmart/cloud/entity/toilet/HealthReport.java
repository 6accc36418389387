/*
 * Flat record of one health measurement, built in one step through the all-fields constructor and
 * then read or changed field by field through getters and setters. The local key saveId sits
 * beside the string id, so a report has two identities. No method computes or checks values; for
 * example bmi is stored as given and never derived from weight and length.
 */
package com.velrivik.tsmart.cloud.entity.toilet;

/**
 * 一次体检（智能马桶）报告，存于 HealthReportDao 的 HEALTH_REPORT 表；saveId 为本地主键。
 */
public class HealthReport {
    /**
     * Boxed Long, unlike every other numeric field, so it can be null; all primitive fields
     * default to 0.
     */
    private Long saveId;
    /**
     * Kept as a string and separate from saveId.
     */
    private String id;
    private int gender;
    /**
     * Integer here while weight is a float; this class fixes no units.
     */
    private int length;
    private float weight;
    private int age;
    private String nickName;
    /**
     * Both times are stored as plain strings with no parsing or format check.
     */
    private String measureTime;
    private String createTime;
    private int healthScore;
    private int heartRate;
    /**
     * The body composition values are all floats stored unchanged; nothing links bmi, bodyFatRate
     * and the rest to each other.
     */
    private float bmi;
    private float bodyFatRate;
    private float muscle;
    private float bodyWaterRate;
    private float boneSalts;
    private float proteinRate;
    private float basalMetabolicRate;
    private float innerFatLevel;
    private float bodyAge;
    /**
     * resField1 to resField4 are four more float slots handled like the others, with no meaning
     * assigned in this class.
     */
    private float resField1;
    private float resField2;
    private float resField3;
    private float resField4;
    private String userId;
    /**
     * source and weekNum are plain ints passed through untouched.
     */
    private int source;
    private int weekNum;

    /**
     * The only constructor, so every report is built with all 27 values. Arguments are positional
     * and many neighbours share a type; bmi, bodyFatRate and muscle are all floats, so swapping
     * two of them still compiles and stores values in the wrong fields. Keep the parameter order
     * in step with the field list.
     */
    public HealthReport(Long saveId, String id, int gender, int length, float weight, int age,
                        String nickName, String measureTime, String createTime, int healthScore,
                        int heartRate, float bmi, float bodyFatRate, float muscle,
                        float bodyWaterRate, float boneSalts, float proteinRate,
                        float basalMetabolicRate, float innerFatLevel, float bodyAge,
                        float resField1, float resField2, float resField3, float resField4,
                        String userId, int source, int weekNum) {
        // Copies each argument straight into its field with no validation or defaults; a null
        // saveId or string stays null.
        this.saveId = saveId;
        this.id = id;
        this.gender = gender;
        this.length = length;
        this.weight = weight;
        this.age = age;
        this.nickName = nickName;
        this.measureTime = measureTime;
        this.createTime = createTime;
        this.healthScore = healthScore;
        this.heartRate = heartRate;
        this.bmi = bmi;
        this.bodyFatRate = bodyFatRate;
        this.muscle = muscle;
        this.bodyWaterRate = bodyWaterRate;
        this.boneSalts = boneSalts;
        this.proteinRate = proteinRate;
        this.basalMetabolicRate = basalMetabolicRate;
        this.innerFatLevel = innerFatLevel;
        this.bodyAge = bodyAge;
        this.resField1 = resField1;
        this.resField2 = resField2;
        this.resField3 = resField3;
        this.resField4 = resField4;
        this.userId = userId;
        this.source = source;
        this.weekNum = weekNum;
    }

    public Long getSaveId() {
        return saveId;
    }

    /**
     * Lets the key be filled or replaced after construction; nothing here keeps it unique.
     */
    public void setSaveId(Long saveId) {
        this.saveId = saveId;
    }

    public String getId() {
        return id;
    }

    /**
     * id can change independently of saveId; the class does not keep the two in step.
     */
    public void setId(String id) {
        this.id = id;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getHealthScore() {
        return healthScore;
    }

    /**
     * Setters accept any value, including negatives, since no range is checked.
     */
    public void setHealthScore(int healthScore) {
        this.healthScore = healthScore;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public float getBodyFatRate() {
        return bodyFatRate;
    }

    public void setBodyFatRate(float bodyFatRate) {
        this.bodyFatRate = bodyFatRate;
    }

    public float getMuscle() {
        return muscle;
    }

    public void setMuscle(float muscle) {
        this.muscle = muscle;
    }

    public float getBodyWaterRate() {
        return bodyWaterRate;
    }

    public void setBodyWaterRate(float bodyWaterRate) {
        this.bodyWaterRate = bodyWaterRate;
    }

    public float getBoneSalts() {
        return boneSalts;
    }

    public void setBoneSalts(float boneSalts) {
        this.boneSalts = boneSalts;
    }

    public float getProteinRate() {
        return proteinRate;
    }

    public void setProteinRate(float proteinRate) {
        this.proteinRate = proteinRate;
    }

    public float getBasalMetabolicRate() {
        return basalMetabolicRate;
    }

    public void setBasalMetabolicRate(float basalMetabolicRate) {
        this.basalMetabolicRate = basalMetabolicRate;
    }

    public float getInnerFatLevel() {
        return innerFatLevel;
    }

    public void setInnerFatLevel(float innerFatLevel) {
        this.innerFatLevel = innerFatLevel;
    }

    public float getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(float bodyAge) {
        this.bodyAge = bodyAge;
    }

    public float getResField1() {
        return resField1;
    }

    public void setResField1(float resField1) {
        this.resField1 = resField1;
    }

    public float getResField2() {
        return resField2;
    }

    public void setResField2(float resField2) {
        this.resField2 = resField2;
    }

    public float getResField3() {
        return resField3;
    }

    public void setResField3(float resField3) {
        this.resField3 = resField3;
    }

    public float getResField4() {
        return resField4;
    }

    public void setResField4(float resField4) {
        this.resField4 = resField4;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * weekNum is neither computed from measureTime nor checked against it.
     */
    public int getWeekNum() {
        return weekNum;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }
}
